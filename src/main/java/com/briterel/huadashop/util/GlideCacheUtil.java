/*
 * Measures Glide's internal disk cache folder and clears it through Glide. The shared instance is
 * created lazily and holds no state.
 */
package com.briterel.huadashop.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 磁盘缓存大小与清理
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    private File cacheDir(Context context) {
        // Only the internal default cache folder is measured; a cache placed elsewhere counts as
        // 0.
        return new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * 缓存大小，如 "1.25M"；为空时 "0M"
     */
    public String getCacheSize(Context context) {
        long size = folderSize(cacheDir(context));
        if (size == 0) {
            return "0M";
        }
        // Example: 1310720 bytes is 1.25 MiB, shown as "1.25M". Rounding is half-up to two places.
        return new BigDecimal(size / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }

    /**
     * 在后台线程清理磁盘缓存
     */
    public void clearImageDiskCache(final Context context) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache to run off the main thread. The application
                // context avoids holding on to the caller.
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }

    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for unreadable directories, which then count as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }
}
