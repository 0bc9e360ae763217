/*
 * Expandable list view that ignores the height its parent offers and measures itself tall enough
 * to show every group and child, so an enclosing scroll container does the scrolling.
 */
package com.briterel.huadashop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不滚动的ExpandableListView：测量为全部内容的高度，放在可滚动的父布局中使用
 */
public class MExpandableListView extends ExpandableListView {

    public MExpandableListView(Context context) {
        super(context);
    }

    public MExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded. 536870911 still fits a measure spec's 30-bit size
        // field, and AT_MOST lets the list report its summed row height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
