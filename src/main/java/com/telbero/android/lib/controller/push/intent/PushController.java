package com.telbero.android.lib.controller.push.intent;

import android.content.Intent;

import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.push.PushConstants;
import com.telbero.android.lib.controller.push.PushNotificationHandler;
import com.telbero.android.lib.controller.push.PushOpener;

/**
 * Hands the intents that start or reach the activity to what opens them: a geofencing
 * notification to its handler, any other intent to the push opener. A push that came while the
 * web app was not ready is opened once the splash screen is hidden.
 */
public class PushController implements LifecycleCallbacks {

    private final PushOpener pushOpener;
    private final PushNotificationHandler plotHandler;
    private final WebAppState webAppState;

    /**
     * Only intents tagged plotProjects reach the plot handler; the push opener gets everything
     * else.
     */
    public PushController(PushOpener pushOpener, PushNotificationHandler plotHandler, WebAppState webAppState) {
        this.pushOpener = pushOpener;
        this.plotHandler = plotHandler;
        this.webAppState = webAppState;
    }

    public void handleIntent(Intent intent) {
        // A null intent skips the extra lookup and goes to the push opener, which must accept
        // null.
        if (intent != null && "plotProjects".equals(intent.getStringExtra(PushConstants.EXTRA_INTENT_TYPE))) {
            plotHandler.handleNotification(intent);
        } else {
            pushOpener.handleIntent(intent);
        }
    }

    /**
     * The splash screen is hidden: the web app is ready.
     */
    @Override
    public void onBackground() {
        // Set before openPendingPush, so an opener that checks the state opens the push instead of
        // keeping it again.
        webAppState.isReady = true;
        pushOpener.openPendingPush();
    }

    /**
     * The splash screen is shown again: pushes wait for the web app.
     */
    @Override
    public void onForeground() {
        // Pushes arriving from now on wait until the next onBackground.
        webAppState.isReady = false;
    }
}
