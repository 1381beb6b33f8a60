package com.telbero.android.lib.controller.identity.facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.identity.ActivityResultListener;
import com.telbero.android.lib.controller.identity.IdentityCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to authenticate a user at the Facebook API.
 */

public final class FacebookLoginHandler implements FacebookCallback, ActivityResultListener {

    /**
     * The manager of facebook callbacks.
     */
    public CallbackManager callbackManager;

    /**
     * Whether to fetch the user profile information from the Facebook API.
     */
    public boolean fetchProfile;

    /**
     * The tag to display in logs.
     */
    public String tag = getClass().getSimpleName();

    /**
     * The callback which should be notified.
     */
    public IdentityCallback callback;


    /**
     * On a successful login the token in the result goes on to requestProfile, which decides
     * whether the profile is fetched.
     */
    @Override
    public final void onSuccess(Object loginResult) {
        requestProfile(((LoginResult) loginResult).getAccessToken());
    }

    /**
     * Creates a new FacebookLoginHandler.
     *
     * @param callback The IdentityCallback which should be notified.
     */
    public FacebookLoginHandler(final IdentityCallback callback) {
        this.callback = callback;
    }


    // -------------------------------------------------------------------------
    // -- Region: Interface implementations
    // -------------------------------------------------------------------------

    @Override
    public final void onCancel() {
        callback.onLoginCancelled("facebook");
    }

    @Override
    public final void onError(FacebookException error) {
        callback.onLoginFailed("facebook", error.getMessage());
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Results that arrive before a callback manager is set are dropped, and so are those after it
        // took the answer of its login: a later facebookLogIn answers only there.
        if (callbackManager != null && callbackManager.onActivityResult(requestCode, responseCode, data)) {
            callbackManager = null;
        }
    }

    // -------------------------------------------------------------------------
    // -- Region: Other
    // -------------------------------------------------------------------------

    /**
     * Requests the user profile from facebook and passes it back by calling sendResult
     * @param accessToken the access token .
     */
    public final void requestProfile(final AccessToken accessToken) {
        // Without fetchProfile the login is reported at once with expiry 0 and no profile, so the
        // receiver cannot tell when the token expires.
        if (fetchProfile) {
            final GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public final void onCompleted(JSONObject jsonObject, GraphResponse response) {
                    // A Graph error reports a failed login, and onLogin is never called for this
                    // attempt.
                    if (response.getError() != null) {
                        String errorMessage = response.getError().getErrorMessage();
                        callback.onLoginFailed("facebook", errorMessage);
                    } else {
                        // The token expiry Date is turned into seconds, e.g. 1700000000123 ms
                        // becomes 1700000000.
                        sendResult(accessToken.getToken(), accessToken.getExpires().getTime() / 1000, jsonObject);
                    }
                }
            });
            Bundle parameters = new Bundle();
            // These fields must match the keys read in sendResult; a field left out here makes
            // that parse fail.
            parameters.putString("fields", "id, first_name, last_name, email, picture");
            request.setParameters(parameters);
            request.executeAsync();
        } else {

            sendResult(accessToken.getToken(), 0, null);
        }
    }


    /**
     * Calls the IdentityCallback with the specific facebook parameters.
     *
     * @param token    the access token returned by getAccessToken()
     * @param expiry   the expiry date of the token in seconds
     * @param response the GraphResponse in case of a profile request.
     */
    final void sendResult(String token, long expiry, JSONObject response) {

        JSONObject profile = null;

        if (response != null) {

            profile = new JSONObject();

            // A missing email (the user may decline to share it) is left out; any other missing
            // key or a wrong picture type stops the parsing part way, but the profile built so far
            // is still sent; earlier keys are kept.
            try {
                profile.put("id", response.get("id"));
                profile.put("first_name", response.get("first_name"));
                profile.put("last_name", response.get("last_name"));
                profile.put("email", response.opt("email"));

                JSONObject picture = (JSONObject) response.get("picture");
                JSONObject data = picture.getJSONObject("data");

                // A silhouette means the default placeholder image, so the "picture" key is left
                // out.
                if (!data.getBoolean("is_silhouette")) {
                    // only take the picture url if a user provided its own.
                    profile.put("picture", data.get("url"));
                }
            } catch (JSONException e) {
                Logger.warning(tag, "Problem occurred when parsing result json.", true);
            }
        }

        // Always called once per sendResult, even when parsing failed.
        callback.onLogin("facebook", token, expiry, profile);
    }
}
