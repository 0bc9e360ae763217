/*
 * Stand-in for com.alley.flipper.AlleyFlipperView (AlleyFlipperView), which no registry serves: a
 * ViewFlipper whose children come from a BaseFlipperAdapter. With more than one item it flips on
 * its own (every setFlipInterval) until setFlipping(false); a tap reports the item's position and
 * the item.
 */
package com.alley.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class AlleyFlipperView extends ViewFlipper {

    public interface OnFlipperViewItemClickListener {
        void onItemClick(int position, Object body);
    }

    private OnFlipperViewItemClickListener listener;

    public AlleyFlipperView(Context context) {
        this(context, null);
    }

    public AlleyFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseFlipperAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final Object item = adapter.getItem(i);
            View view = adapter.getView(i, adapter.getInflaterView(i), item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            addView(view);
        }
        setFlipping(true);
    }

    /** Starts flipping (only with more than one item) or stops it. */
    public void setFlipping(boolean flipping) {
        if (flipping && getChildCount() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    public void setOnFlipperViewItemClickListener(OnFlipperViewItemClickListener listener) {
        this.listener = listener;
    }
}
