package com.telbero.android.lib.controller.push;

import android.content.Intent;

/**
 * Opens the push notification that an intent carries, or keeps it until the web app is ready.
 */
public interface PushOpener {

    /**
     * Called with whatever intent PushController gets that is not a plotProjects one, null
     * included.
     */
    void handleIntent(Intent intent);

    /**
     * PushController calls this each time the splash screen hides, right after marking the web app
     * ready.
     */
    void openPendingPush();
}
