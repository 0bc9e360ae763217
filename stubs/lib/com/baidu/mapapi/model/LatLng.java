/*
 * Stand-in for com.baidu.mapapi.model.LatLng (Baidu map SDK), which no registry serves: a
 * coordinate in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
