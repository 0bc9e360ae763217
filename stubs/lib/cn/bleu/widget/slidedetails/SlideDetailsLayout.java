/*
 * Stand-in for cn.bleu.widget.slidedetails.SlideDetailsLayout (SlideDetailsLayout), which no
 * registry serves: a vertical pair of panels, each as tall as the layout: its first child (the
 * front) shows first, its second (the behind) lies below it. smoothOpen scrolls to the behind
 * panel, smoothClose back to the front, animated when smooth is true.
 */
package cn.bleu.widget.slidedetails;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SlideDetailsLayout extends ViewGroup {

    private ObjectAnimator animator;
    private boolean open;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothOpen(boolean smooth) {
        open = true;
        scrollPanels(smooth);
    }

    public void smoothClose(boolean smooth) {
        open = false;
        scrollPanels(smooth);
    }

    private void scrollPanels(boolean smooth) {
        int target = open ? getMeasuredHeight() : 0;
        if (animator != null) {
            animator.cancel();
        }
        if (smooth) {
            animator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), target);
            animator.start();
        } else {
            scrollTo(0, target);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        if (animator == null || !animator.isRunning()) {
            scrollTo(0, open ? height : 0);
        }
    }
}
