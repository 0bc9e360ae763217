/*
 * Thin static wrappers that open a private SharedPreferences file by name on each call and read,
 * write or remove one String or int key.
 */
package com.briterel.huadashop.myhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，file 为文件名
 */
public class PreferenceHelper {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String file, String key) {
        // Missing keys read as the empty string rather than null.
        return readString(context, file, key, "");
    }

    public static String readString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static void write(Context context, String file, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after this sees the new value.
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static int readInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static void write(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }
}
