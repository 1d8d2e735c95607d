/*
 * Counts resumed activities through lifecycle callbacks, and the app counts as foreground while at
 * least one is resumed. init must register it with the Application before the count means
 * anything.
 */
package com.bravotra.viwooaudioformat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否有界面在前台（由 Activity 生命周期回调统计）。
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static final Foreground instance = new Foreground();
    private int resumed = 0;

    public static Foreground get() {
        return instance;
    }

    static void init(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clamped at zero so a pause without a matching resume, such as one arriving right after
        // registration, can't drive the count negative.
        resumed = Math.max(0, resumed - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
