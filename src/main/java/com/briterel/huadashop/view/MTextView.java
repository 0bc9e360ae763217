/*
 * Plain TextView subclass that adds no behavior; both constructors pass straight through, so
 * layouts can inflate it by this name.
 */
package com.briterel.huadashop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 布局里用的TextView（商品详情的已选规格、购物车和订单的商品行）
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
