/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu map SDK), an outside map service
 * that can't be had here: geocode answers the listener later on the main thread from the table
 * places.tsv beside it (city, district, latitude, longitude; a city's own row has no district),
 * with the district's centre, else its city's centre, else RESULT_NOT_FOUND. destroy() drops
 * answers not yet delivered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GeoCoder {

    private static Map<String, LatLng> places;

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
        LatLng district = place(option.city + "\t" + option.address);
        result.location = district != null ? district : place(option.city + "\t");
        if (result.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        // Always true in this stub; the Baidu SDK returns whether the request could be sent.
        return true;
    }

    private static synchronized LatLng place(String key) {
        if (places == null) {
            places = new HashMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(GeoCoder.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.startsWith("#")) {
                        String[] f = line.split("\t");
                        places.put(f[0] + "\t" + f[1], new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3])));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places.get(key);
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
