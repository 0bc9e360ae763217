/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu map SDK), an outside map service
 * that can't be had here: geocode answers the listener later on the main thread, RESULT_NOT_FOUND
 * when the city or the address is empty, else NO_ERROR with a coordinate inside China derived from
 * the text (the same text always gives the same point). destroy() drops answers not yet delivered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        if (option.city == null || option.city.isEmpty() || option.address == null || option.address.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // latitude 18..53, longitude 73..135 degrees
            long h = (option.city + "|" + option.address).hashCode() & 0xFFFFFFFFL;
            result.location = new LatLng(18 + (h % 35000) / 1000.0, 73 + (h / 35000 % 62000) / 1000.0);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
