package com.briterel.huadashop.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Because this extends Serializable, implementations must hold only serializable state.
 */
public interface ImageLoader extends Serializable {
    /** 加载图片接口
     *
     * @param context
     * @param  imageUrl 图片地址
     * @param imageView
     * @param isCache 图片是否进行硬盘缓存
     * @param   cornerType 图片是否进行圆形裁剪 0 不需要裁剪 1 圆形裁剪  2 高斯模糊 3 圆角裁剪
     */
    void displayImage(Context context, String imageUrl, ImageView imageView,boolean isCache,int cornerType ,int mStub);
    //加载图片验证码
    void displayImageForImgCode(Context context, String imageUrl, ImageView imageView);
    //清理内存
    void clearMemoryCache();

}
