/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu map SDK), which no registry
 * serves: the coordinate found for an address (null when error is not NO_ERROR).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
