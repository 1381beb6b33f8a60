package com.telbero.android.lib.controller.identity;

import org.json.JSONObject;

/**
 * Provides a interface to notify about identity provider events.
 */
public interface IdentityCallback {

    /**
     * This method is called on successful login.
     *
     * @param service         the identity provider id as string (currently only 'facebook')
     * @param token           an access token which must be passed to the server.
     * @param tokenExpiryDate the expiryDate of the token as unix timestamp (UTC, seconds passed since unix timestamp beginning)
     * @param userProfile     a JSONOBject which contains all user profile elements.
     */
    void onLogin(String service, String token, long tokenExpiryDate, JSONObject userProfile);

    /**
     * This method is called when the user cancelled the login.
     *
     * @param serviceName the identity provider id as string (currently only 'facebook')
     */
    void onLoginCancelled(String serviceName);

    /**
     * This method is called when the login failed by any exception.
     *
     * @param serviceName  the identity provider id as string (currently only 'facebook')
     * @param errorMessage an error message which describes the error
     */
    void onLoginFailed(String serviceName, String errorMessage);

    /**
     * This method is called when the user logged out.
     *
     * @param serviceName the identity provider id as string
     */
    void onLogout(String serviceName);
}
