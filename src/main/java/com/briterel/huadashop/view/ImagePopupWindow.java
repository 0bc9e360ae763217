/*
 * Full-screen popup showing one image loaded with GlideImageLoader; tapping anywhere on its view
 * closes it. While the popup is up, the host window's alpha is lowered to 0.4, and the dismiss
 * listener sets it back to 1 on the same parameters object.
 */
package com.briterel.huadashop.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.briterel.huadashop.R;
import com.briterel.huadashop.imageloader.GlideImageLoader;

/**
 * 全屏预览一张图片的popupWindow，点击图片关闭
 */
public class ImagePopupWindow extends PopupWindow {
    private Window window;
    private WindowManager.LayoutParams lp;

    public ImagePopupWindow(Activity context, Window win, String imageUrl) {
        super(context);
        this.window = win;
        View myView = LayoutInflater.from(context).inflate(R.layout.popup_layout_image, null);
        ImageView iv = (ImageView) myView.findViewById(R.id.iv_image);
        GlideImageLoader.getInstance().displayImage(context, imageUrl, iv, true, 0, 0);
        // The listener is on the root view, so a tap on the image or on the space around it
        // dismisses.
        myView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.setContentView(myView);
        // Matching the parent both ways makes the root view cover the screen, so every tap reaches
        // its listener.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // 显示时窗口变暗，关闭时恢复
        lp = window.getAttributes();
        lp.alpha = 0.4f;
        window.setAttributes(lp);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                window.setAttributes(lp);
            }
        });
    }
}
