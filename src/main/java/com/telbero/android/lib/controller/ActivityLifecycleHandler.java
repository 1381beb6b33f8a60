/*
 * Tracks the app's current activity in the static TelberoApplication.currentActivity. A resumed
 * SGActivityAbstract becomes current, held through a WeakReference so the static field alone does
 * not keep it alive, and a destroyed activity is cleared only if it is still the current one; the
 * other callbacks do nothing.
 */
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.view.SGActivityAbstract;

import java.lang.ref.WeakReference;

/**
 * Keeps the app's current activity up to date as activities resume and are destroyed.
 */
public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities of any other type leave the previous value in place.
        if (activity instanceof SGActivityAbstract) {
            TelberoApplication.currentActivity = new WeakReference<>((SGActivityAbstract) activity);
        }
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
        // Reference comparison: if A resumes, then B, and A is destroyed later, B stays current.
        if (TelberoApplication.getCurrentActivity() == activity) {
            TelberoApplication.currentActivity = null;
        }
    }
}
