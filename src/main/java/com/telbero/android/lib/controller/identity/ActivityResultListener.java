package com.telbero.android.lib.controller.identity;

import android.content.Intent;

/**
 * Defines the interface to get notified about results from the {@link android.app.Activity#onActivityResult(int, int, Intent)} method.
 */
public interface ActivityResultListener {

    /**
     * Called for passing activity result data to listeners which need that data.
     * @param requestCode The requestCode which was given when the result was received from the {@link android.app.Activity#onActivityResult(int, int, Intent)}.
     * @param resultCode The resultCode which was returned by the onActivityResult handler.
     * @param data The data which was returned by the onActivityResult handler.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
