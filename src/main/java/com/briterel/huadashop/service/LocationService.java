/*
 * Registers with every enabled provider and sends cached and live fixes alike through
 * onLocationChanged, which overwrites the shared Constants fields each time. start does nothing
 * until a location permission has been granted, so it must be called again after the grant. stop
 * unregisters from all providers at once.
 */
package com.briterel.huadashop.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.briterel.huadashop.constant.Constants;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：通过系统的 LocationManager 取得当前位置，经纬度换算为 coorType 坐标（默认百度 bd09ll，
 * 与地图的地址解析一致）后写入 Constants，省、市、地址由 Geocoder 查出写入 Constants
 */
public class LocationService implements LocationListener {

    private Context context;
    private LocationManager locationManager;
    /**
     * Any value other than Utils.CoorType_GCJ02 is treated as BD-09.
     */
    private String coorType = Utils.CoorType_BD09LL;

    public LocationService(Context context) {
        // Keeps the application context, so the service holds no activity reference.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Utils.CoorType_BD09LL 或 Utils.CoorType_GCJ02
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * 没有定位权限时不做任何事；有则先用最近一次的位置，再监听变化
     */
    @SuppressLint("MissingPermission")
    public void start() {
        // Either fine or coarse permission is enough; with neither, no listener is registered.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getProviders(true) lists only enabled providers, so a provider turned on later is not
        // picked up.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                // The cached fix fills Constants at once, before the first live update arrives.
                onLocationChanged(last);
            }
            // Asks each provider for updates at most every 60000 ms and after 100 m of movement.
            locationManager.requestLocationUpdates(provider, 60 * 1000, 100, this);
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Always converts to GCJ-02 first; BD-09 is derived from that, never from raw WGS-84.
        double[] latLng = wgs84ToGcj02(location.getLatitude(), location.getLongitude());
        if (!Utils.CoorType_GCJ02.equals(coorType)) {
            latLng = gcj02ToBd09(latLng[0], latLng[1]);
        }
        Constants.latitude = String.valueOf(latLng[0]);
        Constants.longitude = String.valueOf(latLng[1]);
        try {
            // Reverse geocoding uses the device's raw WGS-84 coordinates, not the converted ones,
            // and asks for one result. It can block on network I/O.
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                // These fields are replaced only when an address is found. Otherwise, and on
                // IOException, the previous values stay.
                Constants.province = address.getAdminArea() == null ? "" : address.getAdminArea();
                Constants.city = address.getLocality() == null ? "" : address.getLocality();
                Constants.address = address.getAddressLine(0) == null ? "" : address.getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * GPS 坐标（WGS-84）转国测局坐标（GCJ-02）
     */
    private static double[] wgs84ToGcj02(double lat, double lng) {
        double a = 6378245.0;
        double ee = 0.00669342162296594323;
        // Offsets are measured from latitude 35, longitude 105. For that point x and y are 0, wave
        // is 0, and the raw offsets are dLat = -100 and dLng = 300 before scaling.
        double x = lng - 105.0;
        double y = lat - 35.0;
        // This term is shared by both offsets.
        double wave = (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x)) + wave
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x)) + wave
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Rescales the raw offsets to degrees using radii built from a, ee and the latitude; the
        // longitude divisor also includes cos(latitude).
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * 国测局坐标（GCJ-02）转百度坐标（BD-09）
     */
    private static double[] gcj02ToBd09(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        // Example: (0, 0) gives z = 0 and theta = 0.000003, so the result is (0.006, 0.0065),
        // which is just the fixed shift.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
