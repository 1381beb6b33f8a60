package com.telbero.android.core.activity;

import android.content.Intent;

/**
 * The kinds of listeners that {@link ActivityCallbacks} tells about the Activity.
 */
public interface ActivityResults {

    /** Told when the Activity resumes. */
    interface ActivityListener {
        /**
         * ActivityCallbacks calls each kind from one method only: onResume, onPause, onDestroy,
         * onTrimMemory and onActivityResult.
         */
        void onResume();
    }

    /** Told when the Activity pauses. */
    interface ResultListener {
        void onPause();
    }

    /** Told when the Activity is destroyed. */
    interface LifecycleListener {
        void onDestroy();
    }

    /** Told when the system asks the Activity to free memory. */
    interface ActivityEventListener {
        void onTrimMemory(int level);
    }

    /** Receives the result of an Activity started for a result. */
    interface CaptureListener {
        /**
         * Only this kind is deduplicated when it is registered.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data, boolean newIntent);
    }
}
