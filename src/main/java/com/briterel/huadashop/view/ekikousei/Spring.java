/*
 * A value pulled toward its end value under tension and friction. setEndValue registers the spring
 * with its BaseSpringSystem, which then calls advance on every tick until the value settles.
 * SpringListener instances hear about end-value changes, activation from rest, every update and
 * the final rest.
 */
package com.briterel.huadashop.view.ekikousei;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹簧：数值被拉向终点（带阻尼，略有回弹），由 BaseSpringSystem 推进，变化通过 SpringListener 通知
 */
public class Spring {

    private static final double TENSION = 230;
    /**
     * Friction below the critical 2·√230 ≈ 30.3 leaves the motion underdamped, so the value
     * overshoots slightly before settling.
     */
    private static final double FRICTION = 22;
    private static final double REST_THRESHOLD = 0.005;
    private static final double STEP = 0.001;

    private final BaseSpringSystem mSpringSystem;
    private final List<SpringListener> mListeners = new ArrayList<>();
    private double mCurrentValue;
    private double mVelocity;
    private double mEndValue;

    Spring(BaseSpringSystem springSystem) {
        mSpringSystem = springSystem;
    }

    public Spring addListener(SpringListener listener) {
        mListeners.add(listener);
        return this;
    }

    public double getCurrentValue() {
        return mCurrentValue;
    }

    public boolean isAtRest() {
        return Math.abs(mVelocity) < REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) < REST_THRESHOLD;
    }

    public Spring setEndValue(double endValue) {
        if (endValue == mEndValue) {
            return this;
        }
        // Rest is checked against the old end value, so onSpringActivate fires only when the
        // spring was idle.
        boolean wasAtRest = isAtRest();
        mEndValue = endValue;
        mSpringSystem.activateSpring(this);
        for (SpringListener listener : mListeners) {
            listener.onSpringEndStateChange(this);
            if (wasAtRest) {
                listener.onSpringActivate(this);
            }
        }
        return this;
    }

    /**
     * 按 1 毫秒一小步推进 seconds 秒，返回是否已静止（静止时停在终点）
     */
    boolean advance(double seconds) {
        // Euler steps of 1 ms update velocity first, then position from the new velocity. A 16 ms
        // tick runs about 16 steps and stops early once the spring is at rest.
        for (double t = 0; t < seconds && !isAtRest(); t += STEP) {
            double acceleration = TENSION * (mEndValue - mCurrentValue) - FRICTION * mVelocity;
            mVelocity += acceleration * STEP;
            mCurrentValue += mVelocity * STEP;
        }
        boolean atRest = isAtRest();
        if (atRest) {
            // Snaps exactly onto the end value, because rest still allows up to 0.005 of error in
            // position and velocity.
            mCurrentValue = mEndValue;
            mVelocity = 0;
        }
        for (SpringListener listener : mListeners) {
            listener.onSpringUpdate(this);
            if (atRest) {
                listener.onSpringAtRest(this);
            }
        }
        return atRest;
    }
}
