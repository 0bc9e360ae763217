/*
 * Stand-in for cn.bleu.widget.slidedetails.SlideDetailsLayout (SlideDetailsLayout), which no
 * registry serves: a vertical pair of panels, each as tall as the layout: its first child (the
 * front) shows first, its second (the behind) lies below it. smoothOpen scrolls to the behind
 * panel, smoothClose back to the front, animated when smooth is true. A finger drawn up at the
 * bottom of the front panel opens the behind one, drawn down at the top of the open behind panel
 * closes it; the panels follow the finger, and a drag shorter than a fifth of the height springs
 * back. The listener hears each change of status, from a drag as from smoothOpen/smoothClose.
 */
package cn.bleu.widget.slidedetails;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private ObjectAnimator animator;
    private boolean open;
    private OnSlideDetailsListener listener;
    private float downY;
    private final int touchSlop;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void smoothOpen(boolean smooth) {
        setOpen(true, smooth);
    }

    public void smoothClose(boolean smooth) {
        setOpen(false, smooth);
    }

    private void setOpen(boolean open, boolean smooth) {
        boolean changed = this.open != open;
        this.open = open;
        scrollPanels(smooth);
        if (changed && listener != null) {
            listener.onStatusChanged(open ? Status.OPEN : Status.CLOSE);
        }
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

    /** Whether the view or a view inside it can still scroll in this direction. */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (canScroll(((ViewGroup) v).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() == 2) {
            float dy = ev.getY() - downY;
            // up at the front's bottom, or down at the open behind panel's top
            return open ? dy > touchSlop && !canScroll(getChildAt(1), -1)
                    : dy < -touchSlop && !canScroll(getChildAt(0), 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        int from = open ? getMeasuredHeight() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, Math.max(0, Math.min(getMeasuredHeight(), (int) (from - dy))));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setOpen(open ? dy < getMeasuredHeight() / 5f : -dy >= getMeasuredHeight() / 5f, true);
                return true;
            default:
                return true;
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
