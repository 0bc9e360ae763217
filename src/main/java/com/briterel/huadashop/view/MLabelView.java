/*
 * Flow layout that only forwards both constructors, so it can be declared in layouts while keeping
 * the library's wrapping behavior unchanged.
 */
package com.briterel.huadashop.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * 标签布局：子控件从左到右排列，一行放不下时换行，保留子控件的外边距
 */
public class MLabelView extends FlowLayout {

    public MLabelView(Context context) {
        super(context);
    }

    public MLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
