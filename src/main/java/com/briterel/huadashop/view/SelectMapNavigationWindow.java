/*
 * Shows a menu of navigation choices and forwards the tap to a listener set through
 * setDoActionInterface. Of the four text views, the first three each call one callback
 * (doChoseBaidu, doChoseGaode, doChoseTenx) and then dismiss; the fourth only dismisses. The host
 * window is dimmed from the constructor onward and brightened again by the dismiss listener, which
 * runs for every way the popup closes, including a tap outside it.
 */
package com.briterel.huadashop.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.R;

/**
 * 类描述：选择导航的window
 */

public class SelectMapNavigationWindow extends PopupWindow {
    private Activity context;
    private WindowManager.LayoutParams lp;
    private View myView;
    private TextView mdTv1;
    private TextView mdTv2;
    private TextView mdTv3;
    private TextView mdTv4;
    /**
     * Host window whose alpha is animated; distinct from the popup's own window.
     */
    private Window window;
    /**
     * Must be set before any of the first three options can be tapped, as their handlers call it
     * without a check.
     */
    private DoActionInterface doActionInterface;

    public SelectMapNavigationWindow(Activity context, Window win) {
        super(context);
        this.context = context;
        this.window = win;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //由layout文件创建一个View对象
        myView = inflater.inflate(R.layout.popup_layout_select_map_navigation, null);
        mdTv1 = (TextView) myView.findViewById(R.id.md_tv1);
        mdTv2 = (TextView) myView.findViewById(R.id.md_tv2);
        mdTv3 = (TextView) myView.findViewById(R.id.md_tv3);
        mdTv4 = (TextView) myView.findViewById(R.id.md_tv4);

        // Each handler calls the callback before dismiss, so the listener runs while the popup is
        // still showing; dismiss then starts the brightening animation.
        mdTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doChoseBaidu();
                dismiss();
            }
        });
        mdTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doChoseGaode();
                dismiss();
            }
        });
        mdTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doActionInterface.doChoseTenx();
                dismiss();
            }
        });
        // The fourth entry acts as cancel: no callback, just dismiss.
        mdTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(myView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindow_anim_style);


        // lp is the host window's attribute object, shared by both animations below.
        lp = window.getAttributes();
        changeLight2Show();
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    /**
     * Raises the host alpha from 0.4 to 1 over 300 ms, writing each frame's value into lp and
     * reapplying it.
     */
    public void changeLight2close() {
        ValueAnimator animation = ValueAnimator.ofFloat(0.4f, 1f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Lowers the host alpha from 1 to 0.4 over 300 ms; called from initView, so dimming starts at
     * construction.
     */
    public void changeLight2Show() {
        ValueAnimator animation = ValueAnimator.ofFloat(1f, 0.4f);
        animation.setDuration(300);
        animation.start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    public void setDoActionInterface(DoActionInterface doActionInterface) {
        this.doActionInterface = doActionInterface;
    }

    /**
     * One method per choosable option; the cancel entry has no callback.
     */
    public interface DoActionInterface {
        void doChoseBaidu();

        void doChoseGaode();

        void doChoseTenx();
    }
}
