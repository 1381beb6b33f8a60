package com.telbero.android.lib.controller.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.activity.ActivityResults;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.facebook.config.FacebookConfig;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper class for Facebook SDK callbacks.
 */
public final class FacebookLoginHandler implements FacebookCallback, ActivityResults.CaptureListener {

    /**
     * Logging tag.
     */
    public String logTag = this.getClass().getSimpleName();

    /**
     * Facebook callback manager.
     */
    public CallbackManager callbackManager;

    /**
     * Broadcasts to the web bridge.
     */
    public ViewEventBroadcaster webViewBridge;

    /**
     * Flag whether the profile is required.
     */
    public boolean isProfileRequired;

    /**
     * Flag whether to use a graph request for the profile details.
     */
    public boolean useGraphRequest = false;

    /**
     * Whether the Facebook SDK can be used: enabled in the app config or set up with an app id.
     */
    public boolean sdkFunctional = FacebookConfig.isEnabled();

    /**
     * This handler wraps various callbacks of the facebook SDK.
     * After the login is successful, the profile data may be requested with the returned
     * access token.
     *
     * @param webViewBridge      Broadcasts to the web bridge.
     * @param capture            ActivityCapture to register this class to for onActivityResult
     *                           calls.
     * @param isProfileRequired  Flag whether the profile is required.
     */
    public FacebookLoginHandler(final ViewEventBroadcaster webViewBridge, final ActivityCallbacks capture, final boolean isProfileRequired) {
        // The bridge must be set before registering, since an activity result can arrive once
        // registered and every outcome is broadcast through it.
        this.webViewBridge = webViewBridge;
        this.isProfileRequired = isProfileRequired;
        // Registering routes onActivityResult here; without it the callback manager never sees the
        // login result and no callback fires.
        capture.register(this);
    }

    /**
     * As soon as we have a valid access token, we can make the graph request
     * for the profile
     *
     * @param accessToken the raw login token
     */
    public final void handleAccessToken(final AccessToken accessToken) {
        // With the flag off, only the token is broadcast, with expiry 0 and a null profile.
        if (useGraphRequest) {
            Logger.verbose(logTag, "make graph request for profile details", true);
            // The callback runs after the request completes, not inside this call, so the result
            // is broadcast later.
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (response.getError() != null) {
                        notifyError(response.getError().getErrorMessage());
                    } else {
                        // Expiry is converted from milliseconds to seconds, e.g. 1700000000000 ms
                        // becomes 1700000000.
                        notifyToken(accessToken.getToken(), accessToken.getExpires().getTime() / 1000, object);
                    }
                }
            });
            Bundle bundle = new Bundle();
            // Only these fields are requested; the parser reads the same names, and "picture" must
            // hold a "data" object for the picture step.
            bundle.putString("fields", "id, first_name, last_name, email, picture");
            request.setParameters(bundle);
            request.executeAsync();
        } else {
            Logger.verbose(logTag, "broadcasting token.", true);
            // Zero here means the expiry is not known; receivers must not read it as already
            // expired.
            notifyToken(accessToken.getToken(), 0L, null);
        }
    }

    /**
     * Notifies results with token and profile json object.
     * @param accessToken Facebook access token
     * @param expiresInSeconds Facebook token expiration in seconds
     * @param jsonObject Facebook profile json
     */
    void notifyToken(String accessToken, long expiresInSeconds, JSONObject jsonObject) {
        // A null profile JSON gives a null profile, so the web layer gets "profile" as absent.
        JSONObject profile = FacebookProfileParser.parseProfile(jsonObject);
        notifyLoggedIn(accessToken, expiresInSeconds, profile);
    }

    @Override
    public void onSuccess(Object object) {
        // The SDK callback is declared untyped, so the result is cast; any other result type
        // throws ClassCastException.
        AccessToken accessToken = ((LoginResult)object).getAccessToken();
        handleAccessToken(accessToken);
    }

    @Override
    public void onCancel() {
        // A cancel is reported as failure with no error message, which is how receivers tell it
        // apart from an error.
        sendLoginResult(false, null, null, 0, null);
    }

    @Override
    public void onError(FacebookException exception) {
        notifyError(exception.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean internallySent) {
        // Results arriving before callbackManager is set are dropped, and so are those after it took
        // the answer of its login: a later login of the identity service answers only there.
        if(this.callbackManager != null && this.callbackManager.onActivityResult(requestCode, resultCode, data)) {
            this.callbackManager = null;
        }
    }

    private void notifyLoggedIn(String token, long expiresInSeconds, final JSONObject profile) {
        sendLoginResult(true, null, token, expiresInSeconds, profile);
    }

    void notifyError(String message) {
        sendLoginResult(false, message,null, 0, null);
    }

    private void sendLoginResult(final boolean success, final String errorMessage,
                                 final String token, final long tokenExpiryDate,
                                 final JSONObject profileData) {
        final JSONArray result = FacebookProfileParser.buildResult(success, errorMessage, token, tokenExpiryDate, profileData);
        // Success, cancel and error all use this one event name; receivers tell them apart by the
        // "success" and "errorMessage" fields.
        webViewBridge.broadcast("facebookDidLogIn", result);
    }
}
