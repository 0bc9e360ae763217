package com.briterel.huadashop;

import android.app.Application;
import android.content.Intent;

import com.briterel.huadashop.activity.MainActivity;
import com.briterel.huadashop.activity.WelcomeActivity;
import com.briterel.huadashop.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsMainAfterTheSplash() {
        Backend.get().reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.tv_tab_0).isSelected());
    }
}
