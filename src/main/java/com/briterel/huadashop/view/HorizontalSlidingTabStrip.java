/*
 * Horizontally scrolling row of text tabs held in a LinearLayout. setNotifyDataSetChanged rebuilds
 * the tabs from titles, and choose marks one as current: it recolours the texts, scrolls that tab
 * to the middle, redraws the indicator and calls doChosePosition. currentPosition is shared by
 * clicks, setCurrentItem, the scroll and onDraw. param and phoneWidth are read only while tabs are
 * built, so they must be set before setNotifyDataSetChanged.
 */
package com.briterel.huadashop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.huadashop.R;

import java.util.List;

/**
 * 可横向滑动的标签栏：选中的标签下画指示条，点击标签回调 doChosePosition
 */
public class HorizontalSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds one TextView per title; every position used elsewhere is a child index here.
     */
    private LinearLayout tabsContainer;
    private int currentPosition = 0;
    /**
     * Screen width in pixels by default; shared out equally among the tabs when param is true.
     */
    private int phoneWidth;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * true：标签平分屏幕宽度；false：标签按文字宽度排列
     */
    private boolean param;
    private int dividerColor;
    private int textColor;
    private int selectedColor;
    private int underlineColor;
    private Paint rectPaint = new Paint();
    private Paint dividerPaint = new Paint();
    private ActionInterface actionInterface;

    public HorizontalSlidingTabStrip(Context context) {
        this(context, null);
    }

    public HorizontalSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the viewport so that a few tabs still fill the strip and the
        // underline spans it.
        setFillViewport(true);
        // Lets onDraw run for this container so the underline, indicator and dividers are painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        float density = getResources().getDisplayMetrics().density;
        phoneWidth = getResources().getDisplayMetrics().widthPixels;
        // Sizes are pixels derived from density: on a density-3 screen the indicator is 6px, the
        // underline 3px, the divider inset 36px and the tab padding 48px.
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) density;
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (16 * density);
        dividerColor = getResources().getColor(R.color.line_color);
        underlineColor = getResources().getColor(R.color.line_color);
        textColor = getResources().getColor(R.color.word_color1);
        selectedColor = getResources().getColor(R.color.main);
        dividerPaint.setStrokeWidth(density);
    }

    /**
     * Takes effect only for tabs built by a later setNotifyDataSetChanged.
     */
    public void setPhoneWidth(int phoneWidth) {
        this.phoneWidth = phoneWidth;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    /**
     * Like setPhoneWidth, this affects only the next rebuild.
     */
    public void setParam(boolean param) {
        this.param = param;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Recolours the existing tabs at once, keeping the selected one in selectedColor.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * 选中第 position 个标签；标签已建好时回调 doChosePosition，
     * 否则只记下位置，等 setNotifyDataSetChanged 建好标签后回调
     */
    public void setCurrentItem(int position) {
        // The position is stored even when no tab exists yet; an out-of-range value is reset to 0
        // on the next rebuild.
        currentPosition = position;
        if (position < tabsContainer.getChildCount()) {
            choose(position);
        }
    }

    /**
     * 按标题重建标签，并回调当前选中的位置（页面据此加载第一页数据）
     */
    public void setNotifyDataSetChanged(List<String> titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Equal mode uses integer division, so 1080 / 4 gives 270px per tab; otherwise each
            // tab is its text width plus padding on both sides.
            if (param) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(phoneWidth / titles.size(), LayoutParams.MATCH_PARENT));
            } else {
                tab.setPadding(tabPadding, 0, tabPadding, 0);
                tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already current neither redraws nor calls back.
                    if (position != currentPosition) {
                        choose(position);
                    }
                }
            });
            tabsContainer.addView(tab);
        }
        if (currentPosition >= titles.size()) {
            currentPosition = 0;
        }
        // With titles, the current tab is chosen again, so the listener is called after every
        // rebuild even if the position did not change; with no titles nothing is called.
        if (titles.size() != 0) {
            choose(currentPosition);
        }
    }

    private void choose(int position) {
        currentPosition = position;
        updateTabStyles();
        scrollToTab();
        invalidate();
        if (actionInterface != null) {
            actionInterface.doChosePosition(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedColor : textColor);
        }
    }

    /**
     * 把选中的标签滚到中间
     */
    private void scrollToTab() {
        // Posted so the tab has been laid out and getLeft and getWidth are real when it runs.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabsContainer.getChildAt(currentPosition);
                if (tab != null) {
                    // Centres the tab: in a 1080px strip, a tab with left 900 and width 200
                    // scrolls to 900 - 440 = 460.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // 底部的分隔线
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // 选中标签下的指示条
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            rectPaint.setColor(selectedColor);
            canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, rectPaint);
        }
        // 标签之间的竖线
        dividerPaint.setColor(dividerColor);
        // A divider sits on the right edge of every tab except the last, inset by dividerPadding
        // at top and bottom.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View child = tabsContainer.getChildAt(i);
            canvas.drawLine(child.getRight(), dividerPadding, child.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    public interface ActionInterface {
        void doChosePosition(int position);
    }
}
