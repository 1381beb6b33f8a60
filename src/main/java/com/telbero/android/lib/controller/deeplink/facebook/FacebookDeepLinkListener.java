package com.telbero.android.lib.controller.deeplink.facebook;

import android.content.Context;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.deeplink.DeepLinkHandler;

/**
 * Listener for the facebook deep link. The listener is registered for a deferred deep link.
 * It sends the received deep link to the deep link handler.
 */
public final class FacebookDeepLinkListener implements AppLinkData.CompletionHandler {

    public String logTag = getClass().getSimpleName();
    public Context context;
    private DeepLinkHandler deepLinkHandler;

    /**
     * Constructor for dependency injection
     */
    public FacebookDeepLinkListener(Context context, final DeepLinkHandler deepLinkHandler) {
        this.context = context;
        this.deepLinkHandler = deepLinkHandler;
    }

    /**
     * Forwards the target uri of the received app link data to the deep link handler.
     *
     * @param appLinkData The applinkData, which got received from the sdk.
     */
    @Override
    public void onDeferredAppLinkDataFetched(final AppLinkData appLinkData) {
        // A null result is logged, while a result without a target URI is silently ignored.
        if (appLinkData != null) {
            final Uri linkUri = appLinkData.getTargetUri();
            if (linkUri != null) {
                // Forwarded as a normal deep link, so the intercom filter and ready-state queuing
                // apply to it too.
                deepLinkHandler.onDeepLinkReceived(linkUri);
            }
        } else {
            Logger.warning(logTag,
                    "Received appLinkData is null. Do not send any request.");
        }
    }
}
