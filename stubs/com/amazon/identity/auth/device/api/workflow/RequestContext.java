// Stand-in for Login with Amazon's RequestContext: ties sign-in requests to an activity and the
// listener that gets their answers.
package com.amazon.identity.auth.device.api.workflow;

import android.app.Activity;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

public final class RequestContext {

    private final Activity activity;
    private AuthorizeListener authorizeListener;

    private RequestContext(Activity activity) {
        this.activity = activity;
    }

    public static RequestContext create(Activity activity) {
        return new RequestContext(activity);
    }

    public void registerListener(AuthorizeListener listener) {
        authorizeListener = listener;
    }

    public void unregisterListener(AuthorizeListener listener) {
        if (authorizeListener == listener) {
            authorizeListener = null;
        }
    }

    public AuthorizeListener getAuthorizeListener() {
        return authorizeListener;
    }
}
