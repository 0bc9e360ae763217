/*
 * On/off switch view. A click flips the state, sets the spring's end value to 1 or 0, starts a
 * chain of frame callbacks that step the looper every 16 ms, and reports the new state through
 * OnToggleChanged. Every spring update invalidates the view, and onDraw maps the spring value to
 * both the knob position and a blend between the off and on colors.
 */
package com.briterel.huadashop.view.ekikousei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briterel.huadashop.R;

/**
 * 开关按钮：点击切换开/关并回调 onToggle，圆钮由 Spring 弹到另一端，底色随之由灰变为主色
 */
public class ToggleButton extends View {

    /**
     * 每帧的间隔（毫秒）
     */
    private static final int FRAME = 16;

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    /**
     * Each button builds its own looper and spring system, so separate buttons animate
     * independently.
     */
    private SteppingLooper springLooper = new SteppingLooper();
    private Spring spring;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int offColor;
    private int onColor;

    /**
     * 弹簧运动时每帧推进一步，静止后不再继续
     */
    private Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!springLooper.step(FRAME)) {
                postDelayed(this, FRAME);
            }
        }
    };

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        offColor = getResources().getColor(R.color.word_color2);
        onColor = getResources().getColor(R.color.main);
        spring = new BaseSpringSystem(springLooper).createSpring();
        spring.addListener(new SpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                invalidate();
            }

            @Override
            public void onSpringActivate(Spring spring) {
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
            }

            @Override
            public void onSpringAtRest(Spring spring) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        toggleOn = !toggleOn;
        spring.setEndValue(toggleOn ? 1 : 0);
        // Clearing the pending frame first keeps a single callback chain. Two chains would each
        // step the looper, doubling the animation speed on fast repeated taps.
        removeCallbacks(frame);
        postDelayed(frame, FRAME);
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // value 0 为关（圆钮在左、灰色），1 为开（圆钮在右、主色）
        float value = (float) Math.max(0, Math.min(1, spring.getCurrentValue()));
        float height = getHeight();
        // A corner radius of half the height gives the track semicircular ends.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(blend(offColor, onColor, value));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float knobRadius = radius * 0.85f;
        // The knob centre moves from radius to width minus radius. For example, width 100 and
        // height 40 give x 20 at value 0 and x 80 at value 1, with a knob radius of 17.
        float cx = radius + (getWidth() - height) * value;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    private static int blend(int from, int to, float ratio) {
        // Alpha is fixed opaque; the loop blends blue, green and red at shifts 0, 8 and 16.
        int result = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            // Linear interpolation, truncated to int: channels 0x20 and 0xE0 at ratio 0.5 give
            // 0x80. onDraw clamps the spring's overshoot to 0..1, so each channel stays in range.
            result |= ((int) (a + (b - a) * ratio)) << shift;
        }
        return result;
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
