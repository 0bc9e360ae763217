/*
 * Robolectric tests of how the app starts. One follows the launcher intent from the splash
 * activity to MainActivity and waits for the home tab's content and banner. The other clicks
 * through the tab bar and checks that each time exactly one tab's fragment is visible and its tab
 * selected. Each test calls freshBackend before it builds an activity, and end() runs settled
 * after each test, so no reply crosses from one test into the next.
 */
package com.briterel.huadashop;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.WelcomeActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.briterel.huadashop.Screens.shows;
import static com.briterel.huadashop.Screens.freshBackend;
import static com.briterel.huadashop.Screens.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Every reply lands in its own test: one landing as the next test starts would dismiss a loading dialog of this one there. */
    @After
    public void end() {
        settled();
    }

    @Test
    public void launcherShowsTheHomeTabAfterTheSplash() {
        freshBackend();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Reading the component from the package manager checks the manifest's launcher entry, so
        // the test begins where a real launch would.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The splash hands over after a delay on the main looper. The test assumes that delay fits
        // in 800 ms of looper time; otherwise next is null and the test fails.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Robolectric only records started activities, so MainActivity is built here from the
        // recorded intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Wait.until(() -> shows(main, "新用户注册即送新人礼包"));
        assertTrue(shows(main, "星河X1智能手机"));
        // The cast relies on Banner holding its ViewPager as child 0.
        ViewPager pictures = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pictures.getAdapter().getCount());
    }

    @Test
    public void eachTabOpensFromTheTabBar() {
        freshBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tv_tab_0, R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3};
        // Ending on 0 makes the first tab also be entered from another tab.
        for (int i : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[i]).performClick();
            for (int j = 0; j < tabs.length; j++) {
                // Fragments are found by their index as a tag. A missing one gives null and fails
                // the test, so all four must exist after the first click.
                assertEquals(i == j, main.getSupportFragmentManager().findFragmentByTag(String.valueOf(j)).isVisible());
                assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
            }
        }
    }
}
