package com.telbero.android.lib.controller.amazon.auth;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

/**
 * Ties Login with Amazon to the activity: holds the request context of the activity, on which the
 * authorization results arrive, and the one listener that receives them.
 */
public final class AmazonAuthHelper {

    /**
     * The request context of the activity, used to build authorize requests.
     */
    public final RequestContext requestContext;

    /**
     * The one registered listener; null until setAuthorizeListener is first called.
     */
    private AuthorizeListener authorizeListener;

    public AmazonAuthHelper(Activity activity) {
        requestContext = RequestContext.create(activity);
    }

    /**
     * Replaces the listener that receives the authorization results.
     */
    public final void setAuthorizeListener(AuthorizeListener listener) {
        // Unregisters the previous listener first, so only the new one receives results through
        // this helper.
        if (authorizeListener != null) {
            requestContext.unregisterListener(authorizeListener);
        }
        authorizeListener = listener;
        requestContext.registerListener(listener);
    }
}
