/*
 * Loads an image URL into an ImageView through Glide behind the ImageLoader interface, reached
 * through a lazily created shared instance. displayImage picks a circle crop, blur, rounded
 * corners or no transformation by an integer mode and turns disk caching on or off per call. Every
 * load fits the image to the view and falls back to a stub drawable on error.
 */
package com.briterel.huadashop.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briterel.huadashop.R;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *  描述：Glide图片加载框架
 */
public class GlideImageLoader implements ImageLoader {
    public static ImageLoader instance;

    /**
     * Builds the instance on the first call and returns that same object afterwards.
     */
    public static ImageLoader getInstance() {
        if (instance == null)
            instance = new GlideImageLoader();
        return instance;
    }

    @Override
    public void displayImage(Context context, String imageUrl, ImageView imageView, boolean isCache, int cornerType, int mStub) {
        // Mode 1 crops to a circle; an mStub of 1 picks the default head image as the error
        // drawable, and any other value picks the generic stub.
        if (cornerType == 1) {
            // thumbnail(0.5f) shows a half-size version first, then the full image fades in over
            // 500 ms.
            Glide.with(context).load(imageUrl).fitCenter().error(mStub ==1?R.mipmap.ic_default_head:R.mipmap.ic_stub).crossFade(500)
                    .thumbnail(0.5f).diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).
                    bitmapTransform(new CropCircleTransformation(context)).into(imageView);
        } else if (cornerType == 2) {
            // Mode 2 blurs the image.
            Glide.with(context).load(imageUrl).fitCenter().error(R.mipmap.ic_stub).crossFade(500)
                    .thumbnail(0.5f).diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).
                    bitmapTransform(new BlurTransformation(context)).into(imageView);
        } else if (cornerType == 3) {
            // Mode 3 rounds the corners with radius 16 and margin 0.
            Glide.with(context).load(imageUrl).fitCenter().error(R.mipmap.ic_stub).crossFade(500)
                    .thumbnail(0.5f).diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).
                    bitmapTransform(new RoundedCornersTransformation(context, 16, 0)).into(imageView);
        } else {
            // Any other mode, including 0, applies no transformation and no cross-fade, and uses a
            // 10% thumbnail instead of 50%.
            Glide.with(context).load(imageUrl).fitCenter().error(R.mipmap.ic_stub).thumbnail(0.1f).
                    diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE).into(imageView);
        }
    }

    @Override
    public void displayImageForImgCode(Context context, String imageUrl, ImageView imageView) {
        // Skips both the memory cache and the disk cache, so each call fetches the URL again
        // rather than showing a cached copy.
        Glide.with(context).load(imageUrl).fitCenter().error(R.mipmap.ic_stub).
                skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

    }

    /**
     * Does nothing in this implementation.
     */
    @Override
    public void clearMemoryCache() {
    }
}
