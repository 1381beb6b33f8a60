package com.telbero.android.lib.controller.intercom;

import android.app.Application;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UnreadConversationCountListener;
import io.intercom.android.sdk.push.IntercomPushClient;

import org.json.JSONArray;

/**
 * This manager implements the communication between the Intercom SDK and the web view.
 */
public final class IntercomManager implements UnreadConversationCountListener {

    private final String tag = getClass().getSimpleName();
    /**
     * The Intercom client.
     */
    public Intercom intercom;
    /**
     * Defines if the {@link IntercomManager} is enabled.
     */
    public boolean enabled = false;
    /**
     * Defines if the {@link IntercomManager} is initialized.
     */
    public boolean initialized;
    private Application application;
    private ViewEventBroadcaster webViewBridge;
    private IntercomHelper intercomHelper;
    /**
     * Contains push related functionality for communication with the Intercom SDK.
     */
    private IntercomPushClient pushClient;

    /**
     * Creates a new IntercomManager.
     *
     * @param application    The application instance to use.
     * @param webViewBridge  The broadcaster for web view events to use.
     * @param intercomHelper The helper class for the {@link IntercomManager} to use.
     */
    public IntercomManager(Application application, ViewEventBroadcaster webViewBridge, IntercomHelper intercomHelper) {

        this.intercomHelper = intercomHelper;
        this.application = application;
        this.webViewBridge = webViewBridge;

        // Intercom is set up only when both resources are real; when it is not, intercom and
        // pushClient stay null, and the initialized checks below guard those calls.
        this.initialized = IntercomHelper.isIntercomAvailable();

        if (initialized) {
            Intercom.initialize(this.application, this.application.getString(AppResources.StringResources.intercom_api_key), this
                    .application.getString(AppResources.StringResources.intercom_app_id));
            // Sets the SDK log level as a raw integer.
            Intercom.setLogLevel(2);

            intercom = Intercom.client();
            pushClient = new IntercomPushClient();

            // Hide Intercom's in-app messages.
            intercom.setInAppMessageVisibility(Intercom.Visibility.GONE);
            enabled = true;
        }
    }

    /**
     * Lets Intercom handle the received push message.
     */
    public final void handlePush() {
        if (initialized) {
            intercom.handlePushMessage();
        }
    }


    // -----------------------------------------------------------------------------------
    // -- Region: UnreadConversationCountListener implementation
    // -----------------------------------------------------------------------------------

    @Override
    public final void onCountUpdate(int unreadConversationCount) {
        Logger.debug(tag, "unreadConversationCount: " + unreadConversationCount);
        JSONArray args = IntercomHelper.unreadCountJson(unreadConversationCount);
        webViewBridge.broadcast("intercomDidReceiveUnreadConversationCount", args);
    }

    /**
     * Sends the device push token to the Intercom servers
     *
     * @param token the push token
     */
    public final void sendPushToken(String token) {
        // Without Intercom set up, tokens are dropped silently and never sent later.
        if (initialized) {
            Logger.debug(tag, "send push token to intercom.", true);
            pushClient.sendTokenToIntercom(application, token);
        }
    }
}
