/*
 * Polls in steps: each step drains the main looper, checks the condition, then sleeps 20 ms of
 * real time so OkHttp's threads can post. It fails after 500 steps.
 */
package com.briterel.huadashop;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a condition holds: replies from the stand-in backend arrive on
 * OkHttp's threads and are posted to the main thread.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // System.nanoTime runs on Robolectric's paused clock here, so the 10 s are counted in steps.
        for (int step = 0; ; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // 500 sleeps of 20 ms make about 10 s of real time, and the condition is checked 501
            // times.
            if (step == 500) {
                fail("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
