package com.zalvonix.honey.biz;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Registered on the Application; remembers the FragmentActivity last brought to the front, so
 * code without an activity at hand (dialogs from adapters and managers) can show on it.
 */
public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

    private static WeakReference<FragmentActivity> current;

    /**
     * Null when no FragmentActivity has been shown yet, or the last one is gone.
     */
    public static FragmentActivity curAct() {
        return current == null ? null : current.get();
    }

    private static void watch(Activity activity) {
        if (activity instanceof FragmentActivity) {
            current = new WeakReference<>((FragmentActivity) activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        watch(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        watch(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (curAct() == activity) {
            current = null;
        }
    }
}
