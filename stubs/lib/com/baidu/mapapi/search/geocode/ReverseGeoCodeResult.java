/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (Baidu map SDK), which no
 * registry serves: the answer to a reverse geocode, which the stand-in GeoCoder never makes.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty in this stub; the Baidu SDK's ReverseGeoCodeResult carries the address found, read with
 * getAddress.
 */
public class ReverseGeoCodeResult extends SearchResult {
}
