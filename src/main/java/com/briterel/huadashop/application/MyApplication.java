/*
 * Keeps the running Application in a static field and tracks the activities registered through
 * addActivity and removeActivity, so other code can finish every open activity of one class, or
 * all of them.
 */
package com.briterel.huadashop.application;

import android.app.Activity;
import android.app.Application;

import com.briterel.huadashop.myhelper.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口，保存打开的 Activity 以便按类关闭或退出
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before LoginHelper.init runs, so getInstance already returns this object
        // during that call; before onCreate it returns null.
        instance = this;
        LoginHelper.init();
    }

    public void addActivity(Activity activity) {
        // Duplicates are allowed, and an activity that never calls removeActivity stays in the
        // list after it finishes.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭指定类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, so the loop is not disturbed if finishing an activity leads to
        // removeActivity changing the list. Only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared after finishing, so the list is empty even for activities that never call
        // removeActivity.
        activityStack.clear();
    }
}
