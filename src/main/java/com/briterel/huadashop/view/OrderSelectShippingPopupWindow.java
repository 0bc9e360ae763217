/*
 * Shows a popup list of shipping options for an order and reports the tapped option's shipping
 * code and name to a listener set through setDoActionInterface. The constructor stores the host
 * Activity, its Window, the options and a code, then builds the whole view, so the popup is ready
 * once construction returns. While the popup exists the host window's alpha is animated down to
 * dim it, and the dismiss listener animates it back up. Choosing an item, tapping the close text
 * or tapping outside all end in dismiss, and every dismiss runs that restore.
 */
package com.briterel.huadashop.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.briterel.huadashop.adapter.OrderShippingRecyclerAdapter;
import com.briterel.huadashop.vo.OrderShopBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;
import me.leefeng.lfrecyclerview.OnItemClickListener;

/**
 * 显示选择物流的pop
 */

public class OrderSelectShippingPopupWindow extends PopupWindow {

    /**
     * Options to display; the item click handler reads the code and name from it by position, so
     * it must match what the adapter shows.
     */
    private List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> list;
    private OrderShippingRecyclerAdapter shippingRecyclerAdapter;
    private Activity context;
    /**
     * Attributes of the host window, not of the popup; both alpha animations write into this one
     * object.
     */
    private WindowManager.LayoutParams lp;
    private Window window;
    private View myView;
    private LFRecyclerView rlv;
    private TextView popTvClose;
    private LinearLayout llEmpty;
    private TextView popTvTitle;
    private DoActionInterface doActionInterface;
    /**
     * Handed to the adapter only; this class never reads it otherwise.
     */
    private String code;
    private ImageView ivClose;

    /**
     * Dimming of win starts inside this constructor, before the popup is shown.
     */
    public OrderSelectShippingPopupWindow(Activity context, Window win, List<OrderShopBean.ResultBean.StoreListBean.ShippingListBean> list, String code) {
        super(context);
        this.context = context;
        this.window = win;
        this.list = list;
        this.code = code;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //由layout文件创建一个View对象
        myView = inflater.inflate(R.layout.popup_layout_select_list, null);
        ivClose = (ImageView) myView.findViewById(R.id.iv_close);
        popTvTitle = (TextView) myView.findViewById(R.id.pop_tv_title);
        //recyclerView
        rlv = (LFRecyclerView) myView.findViewById(R.id.rlv);
        popTvClose = (TextView) myView.findViewById(R.id.pop_tv_close);
        llEmpty = (LinearLayout) myView.findViewById(R.id.ll_empty);
        popTvTitle.setText("选择物流");

        // On null or empty input only the empty-state view is shown; no adapter or item listener is
        // attached in that branch. The close text closes the popup either way.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            // A span count of 1 makes the grid a single-column list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            rlv.setLayoutManager(layoutManager);

            rlv.setLoadMore(false);
            rlv.setRefresh(false);

            shippingRecyclerAdapter = new OrderShippingRecyclerAdapter(context, list, code);
            rlv.setAdapter(shippingRecyclerAdapter);
            rlv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(int position) {

                    // The listener must be set before an item can be tapped, since it is called
                    // without a check; dismiss then closes the popup after each choice.
                    doActionInterface.doChoseAction(list.get(position).getShipping_code(),list.get(position).getName());
                    dismiss();
                }

                @Override
                public void onLongClick(int position) {

                }
            });
        }
        popTvClose.setOnClickListener(new View.OnClickListener() {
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
        // With focus, outside touches and the non-null transparent background below, a tap outside
        // the popup dismisses it and fires the dismiss listener.
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popwindow_anim_style);

        // Read before the first frame, because each frame writes lp.alpha back through
        // window.setAttributes.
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
     * reapplying it to the window.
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
     * Mirror of changeLight2close, from 1 to 0.4 over 300 ms; with the default
     * accelerate-decelerate timing the value at 150 ms is 1 - 0.5 × 0.6 = 0.7.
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


    public interface DoActionInterface {
        /**
         * Receives the chosen item's shipping code first and its name second.
         */
        void doChoseAction(String code,String shippingName);
    }


}
