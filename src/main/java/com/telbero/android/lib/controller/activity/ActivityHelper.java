package com.telbero.android.lib.controller.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.activity.ActivityResults;
import com.telbero.android.log.Logger;

/**
 * Starts activities and runs tasks on the UI thread of the given activity.
 */
public class ActivityHelper {

    /** error and info logging tag */
    public static final String TAG = ActivityHelper.class.getSimpleName();

    /** the activity which starts the intents and runs the ui tasks. */
    public final Activity activity;
    /** is notified about the capture listener and failed activity results. */
    private final ActivityCallbacks callbacks;

    /**
     * constructor.
     *
     * @param activity which starts the intents and runs the ui tasks
     * @param callbacks which are notified about the capture listener and failed activity results
     */
    public ActivityHelper(final Activity activity, final ActivityCallbacks callbacks) {
        // dependencies
        this.activity = activity;
        this.callbacks = callbacks;
    }


    /**
     * starts an activity for a result with request code 1001.
     *
     * @param intent the intent which will be used to open the activity.
     * @param captureListener the listener that will receive the result.
     * @return Boolean indicating whether or not the activity could be started.
     * @throws ActivityNotFoundException If no Activity can be found to handle the intent.
     */
    public final boolean startActivityForResult(final Intent intent, final ActivityResults.CaptureListener captureListener) throws ActivityNotFoundException {
        // The listener is set before the start so it is in place when a result arrives.
        callbacks.setCaptureListener(captureListener);
        boolean isAppAvailable = true;
        try {
            // Request code 1001 is also used for the error result below, so receivers can match
            // both on the same code.
            activity.startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            // report the failed start as an error result
            callbacks.onActivityResult(1001, -2, intent, false);
            isAppAvailable = false;
            Logger.error(TAG, "Starting activity failed.", e);
        }
        return isAppAvailable;
    }

    /**
     * creates an intent for the given action.
     */
    public static Intent createIntent(final String intentAction) {
        return new Intent(intentAction);
    }

    /**
     * starts an activity for the given action and uri.
     */
    public final void startActivityForUri(final String intentAction, final String uriString) {
        startActivity(new Intent(intentAction, Uri.parse(uriString)));
    }

    /** starts an activity for the given intent and logs a failed start. */
    public final void startActivity(final Intent intent) {
        try {
            // Failures are only logged, so callers get no signal that the start did not happen.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.info(TAG, "Starting activity failed." + e.getMessage());
        }
    }

    /** runs the given task on the ui thread of the activity. */
    public final void runOnUiThread(final Runnable toRun) {
        activity.runOnUiThread(toRun);
    }
}
