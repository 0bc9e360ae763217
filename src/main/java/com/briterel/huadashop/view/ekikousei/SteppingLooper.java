/*
 * Drives the spring system on a virtual clock advanced by caller-supplied intervals rather than
 * real time. start resets the clock, each step advances it and runs one loop, and stop halts
 * stepping.
 */
package com.briterel.huadashop.view.ekikousei;

/**
 * 实现回弹时间间隔的处理
 */
public class SteppingLooper extends SpringLooper {

    private boolean mStarted;
    private long mLastTime;

    @Override
    public void start() {
        mStarted = true;
        mLastTime = 0;
    }

    /**
     * Returns false without looping when no system is attached or start was not called. Otherwise
     * it returns the system's idle flag. Example: after start, step(16) twice loops at 16 then at
     * 32.
     */
    public boolean step(long timeIntervalMillis) {
        boolean isIdle = false;
        if (mSpringSystem != null && mStarted) {
            long currentTime = mLastTime + timeIntervalMillis;
            mSpringSystem.loop(currentTime);
            mLastTime = currentTime;
            isIdle = mSpringSystem.getIsIdle();
        }
        return isIdle;
    }

    @Override
    public void stop() {
        mStarted = false;
    }
}
