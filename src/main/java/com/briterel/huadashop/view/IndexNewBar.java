/*
 * Vertical letter index beside a list. It draws A to Z plus "#", or only the tags present in the
 * data, evenly down its height. On touch it picks the letter under the finger, shows it in an
 * optional overlay TextView and scrolls the list through its LinearLayoutManager to the first item
 * with that tag. setmSourceDatas sorts the caller's list in place, so list positions must come
 * from that same sorted list, and setNeedRealIndex has to be called first because the letter list
 * is built there.
 */
package com.briterel.huadashop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.briterel.huadashop.R;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 右侧的A-Z索引条：按拼音给数据排序，按住字母时列表滚到该字母的第一项
 */
public class IndexNewBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    /**
     * true：只显示数据里有的字母
     */
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, or -1 when nothing is touched.
     */
    private int mPressedIndex = -1;

    public IndexNewBar(Context context) {
        this(context, null);
    }

    public IndexNewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexNewBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexNewBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexNewBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * 按拼音排好数据（"#" 排最后），需要真实索引时只留数据里出现的字母
     */
    public IndexNewBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        Collections.sort(mSourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                // Items tagged "#" sort after all others, so that group ends the list just as "#"
                // ends the letters.
                boolean lOther = "#".equals(l.getBaseIndexTag());
                boolean rOther = "#".equals(r.getBaseIndexTag());
                if (lOther != rOther) {
                    return lOther ? 1 : -1;
                }
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
        if (isNeedRealIndex) {
            // Letters follow the order of the sorted data, each taken once, so the bar shows
            // exactly the tags present.
            mIndexDatas = new ArrayList<>();
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                if (!mIndexDatas.contains(bean.getBaseIndexTag())) {
                    mIndexDatas.add(bean.getBaseIndexTag());
                }
            }
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度自适应时为两个字宽
        int width = (int) (mPaint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        // The preferred width is two "W" widths plus padding; resolveSize keeps it unless the
        // parent fixes or limits the width, and the height comes from the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float getGapHeight() {
        // Height per letter; max(..., 1) avoids dividing by zero when the letter list is empty.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(mIndexDatas.size(), 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getGapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            mPaint.setColor(getResources().getColor(i == mPressedIndex ? R.color.main : R.color.word_color1));
            // Centres each letter in its slot: fm.top is negative, so this adds half the text
            // height to half the slot.
            float baseline = getPaddingTop() + gap * i + (gap - fm.bottom - fm.top) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the finger to a slot and clamps it. With a 540px height, no padding and 27
                // letters, each slot is 20px, so y = 105 gives index 5, "F", and touches above or
                // below land on the first or last letter. With no letters the index ends at 0 and
                // the size check skips it.
                int index = Math.min((int) ((event.getY() - getPaddingTop()) / getGapHeight()), mIndexDatas.size() - 1);
                index = Math.max(index, 0);
                // Acting only on a new index stops a held finger from scrolling again on every
                // move.
                if (index != mPressedIndex && index < mIndexDatas.size()) {
                    mPressedIndex = index;
                    String tag = mIndexDatas.get(index);
                    if (mPressedShowTextView != null) {
                        mPressedShowTextView.setVisibility(VISIBLE);
                        mPressedShowTextView.setText(tag);
                    }
                    scrollTo(tag);
                    invalidate();
                }
                break;
            default:
                // Any other action, such as lifting or cancelling, clears the highlight and hides
                // the overlay.
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Consumes every event so that moves and the lift keep arriving here.
        return true;
    }

    /**
     * 列表滚到第一项索引为 tag 的数据
     */
    private void scrollTo(String tag) {
        if (mSourceDatas == null || mLayoutManager == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // Puts the first matching item at the top; a tag with no items leaves the list
                // where it is.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
