/*
 * Steps every moving spring on each looper tick. A spring becomes active when its end value
 * changes, loop integrates all active springs over the elapsed time, and the looper is stopped
 * once none remain. Listeners are called before and after each integration pass.
 */
package com.briterel.huadashop.view.ekikousei;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理运动中的 Spring：有 Spring 开始运动时启动 looper，每次 loop 推进它们，全部静止后停下 looper
 */
public class BaseSpringSystem {

    private final SpringLooper mSpringLooper;
    private final List<Spring> mActiveSprings = new ArrayList<>();
    private final List<SpringSystemListener> mListeners = new ArrayList<>();
    /**
     * Starts true, so the first activation starts the looper.
     */
    private boolean mIdle = true;
    private long mLastTime;

    public BaseSpringSystem(SpringLooper springLooper) {
        mSpringLooper = springLooper;
        springLooper.setSpringSystem(this);
    }

    public Spring createSpring() {
        return new Spring(this);
    }

    public boolean getIsIdle() {
        return mIdle;
    }

    public void addListener(SpringSystemListener listener) {
        mListeners.add(listener);
    }

    /**
     * Spring 的终点变了：加入运动的集合，空闲时从时间0开始启动 looper
     */
    void activateSpring(Spring spring) {
        if (!mActiveSprings.contains(spring)) {
            mActiveSprings.add(spring);
        }
        if (mIdle) {
            mIdle = false;
            // Time restarts at zero, so the first loop measures elapsed time from this start. An
            // activation while already running keeps the existing time base.
            mLastTime = 0;
            mSpringLooper.start();
        }
    }

    /**
     * 推进到 currentTime（毫秒，从 looper 启动时算起）
     */
    public void loop(long currentTime) {
        for (SpringSystemListener listener : mListeners) {
            listener.onBeforeIntegrate(this);
        }
        // Example: a previous tick at 16 and this one at 32 give 0.016 seconds.
        double seconds = (currentTime - mLastTime) / 1000.0;
        mLastTime = currentTime;
        // Iterates over a copy, so springs that come to rest can be removed during the pass.
        for (Spring spring : new ArrayList<>(mActiveSprings)) {
            if (spring.advance(seconds)) {
                mActiveSprings.remove(spring);
            }
        }
        for (SpringSystemListener listener : mListeners) {
            listener.onAfterIntegrate(this);
        }
        if (mActiveSprings.isEmpty()) {
            mIdle = true;
            mSpringLooper.stop();
        }
    }
}
