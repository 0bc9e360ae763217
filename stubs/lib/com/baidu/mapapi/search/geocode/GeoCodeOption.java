/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeOption (Baidu map SDK), which no registry
 * serves: the city and address to find.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
