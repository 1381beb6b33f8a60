// Stand-in for Login with Amazon's AuthorizationManager. No Amazon sign-in service exists here:
// it keeps the region and sandbox flag it is given, holds no stored token (getToken answers
// without one), answers each sign-in on its request context's listener as cancelled, and signs
// out successfully.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {

    static Region region = Region.AUTO;
    static boolean sandboxMode;

    private AuthorizationManager() {
    }

    public static void setRegion(Context context, Region newRegion) {
        region = newRegion;
    }

    public static Region getRegion(Context context) {
        return region;
    }

    public static void setSandboxMode(Context context, boolean enabled) {
        sandboxMode = enabled;
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        listener.onSuccess(new AuthorizeResult(null, null));
    }

    public static void authorize(AuthorizeRequest request) {
        request.requestContext.getAuthorizeListener()
                .onCancel(new AuthCancellation("Login with Amazon is not available."));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
