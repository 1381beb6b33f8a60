/*
 * Fans the Activity's callbacks out to five listener lists, one per listener kind in
 * ActivityResults. Resume goes to ActivityListeners, pause to ResultListeners, destroy to
 * LifecycleListeners, memory trimming to ActivityEventListeners, and activity results to
 * CaptureListeners. Listeners are told in registration order, and release() drops them all.
 */
package com.telbero.android.core.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's registry of Activity callbacks: the Activity reports its lifecycle and results here,
 * and the registered listeners are told.
 */
public class ActivityCallbacks {

    /**
     * Plain lists: except for capture listeners, registering the same listener twice means it is
     * told twice.
     */
    private final List<ActivityResults.ActivityListener> activityListeners = new ArrayList<>();
    private final List<ActivityResults.ResultListener> resultListeners = new ArrayList<>();
    private final List<ActivityResults.LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<ActivityResults.CaptureListener> captureListeners = new ArrayList<>();
    private final List<ActivityResults.ActivityEventListener> eventListeners = new ArrayList<>();

    public void registerListener(ActivityResults.ActivityListener listener) {
        activityListeners.add(listener);
    }

    public void registerListener(ActivityResults.ResultListener listener) {
        resultListeners.add(listener);
    }

    public void registerListener(ActivityResults.LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void addListener(ActivityResults.LifecycleListener listener) {
        registerListener(listener);
    }

    public void register(ActivityResults.CaptureListener listener) {
        // Capture listeners are deduplicated by equals(), so a listener registered again still
        // gets each result once.
        if (!captureListeners.contains(listener)) {
            captureListeners.add(listener);
        }
    }

    public void register(ActivityResults.ActivityEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * Adds rather than replaces: an earlier capture listener keeps receiving results.
     */
    public void setCaptureListener(ActivityResults.CaptureListener listener) {
        register(listener);
    }

    public void removeListener(ActivityResults.CaptureListener listener) {
        captureListeners.remove(listener);
    }

    public void onResume() {
        // Iterates over a copy, so a listener may register or remove listeners inside the callback
        // without a ConcurrentModificationException. Such changes take effect from the next
        // callback.
        for (ActivityResults.ActivityListener listener : new ArrayList<>(activityListeners)) {
            listener.onResume();
        }
    }

    public void onPause() {
        for (ActivityResults.ResultListener listener : new ArrayList<>(resultListeners)) {
            listener.onPause();
        }
    }

    public void onDestroy() {
        for (ActivityResults.LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onDestroy();
        }
    }

    /**
     * Every capture listener receives every request code and must pick out its own; newIntent is
     * passed through unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean newIntent) {
        for (ActivityResults.CaptureListener listener : new ArrayList<>(captureListeners)) {
            listener.onActivityResult(requestCode, resultCode, data, newIntent);
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onTrimMemory(int level) {
        for (ActivityResults.ActivityEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onTrimMemory(level);
        }
    }

    /** Forgets every listener. */
    public void release() {
        activityListeners.clear();
        resultListeners.clear();
        lifecycleListeners.clear();
        captureListeners.clear();
        eventListeners.clear();
    }
}
