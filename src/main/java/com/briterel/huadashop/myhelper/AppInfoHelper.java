/*
 * Static helpers for screen width, a per-device identifier and its hash, a cache directory path
 * and the current time.
 */
package com.briterel.huadashop.myhelper;

import android.content.Context;
import android.provider.Settings;

import com.briterel.huadashop.util.SomeUtil;

import java.io.File;

/**
 * 设备与应用信息
 */
public class AppInfoHelper {

    /**
     * 屏幕宽度（px）
     */
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设备标识
     */
    public static String getMacAddress(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, so callers always get a string.
        return id == null ? "" : id;
    }

    /**
     * 设备标识的MD5，用作图片验证码的 device_no
     */
    public static String getMacAddressOfMd5(Context context) {
        // Hashing the ID together with the package name means two apps on the same device get
        // different values.
        return SomeUtil.getMD5ofStr(getMacAddress(context) + context.getPackageName());
    }

    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // The external cache is null when shared storage is unavailable, so this falls back to
        // internal storage.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
