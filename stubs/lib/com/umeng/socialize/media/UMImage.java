/*
 * Stand-in for com.umeng.socialize.media.UMImage (UMeng share SDK): a share thumbnail, from a
 * resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private int resId;
    private String url;

    /**
     * The SDK's UMImage also takes a File, a Bitmap or bytes.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
