/*
 * Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu map SDK), which no registry
 * serves: the outcome of a map search.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * This stub has only two codes; the Baidu SDK's ERRORNO also has others, such as
     * NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
