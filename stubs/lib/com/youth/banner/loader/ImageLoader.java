/*
 * Stand-in for com.youth.banner.loader.ImageLoader (banner), which no registry serves: the app's
 * subclass puts each banner picture (one entry of setImages) into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike the banner library's ImageLoader, this stub lacks createImageView, which there makes a
 * plain ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
