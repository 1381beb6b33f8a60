package com.telbero.android.lib.controller.identity;

import android.content.Intent;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.activity.ActivityResults;
import com.telbero.android.lib.controller.identity.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IdentityController forwards activity results to the registered listeners and broadcasts
 * login and logout results to the web view.
 */
public final class IdentityController implements ActivityResults.CaptureListener, IdentityCallback {
    /**
     * The handler for the Facebook login.
     */
    public FacebookLoginHandler facebookHandler;
    /**
     * The tag, which is used to display (errors/other messages) in logs.
     */
    public String tag = getClass().getSimpleName();
    /**
     * The webViewBridge, which is used to broadcast messages to javascript.
     * */
    private ViewEventBroadcaster webViewBridge;
    /**
     * The listeners, which are notified about activity results.
     */
    public List<ActivityResultListener> listeners;

    /**
     * Creates a new IdentityController.
     *
     * @param webViewBridge  The webViewBridge to use.
     * @param activityBridge The activityBridge to use.
     */
    public IdentityController(ViewEventBroadcaster webViewBridge, final ActivityCallbacks activityBridge) {

        this.webViewBridge = webViewBridge;

        listeners = new ArrayList<>();
        // Registers for activity results so the results can reach the listeners below.
        activityBridge.register(this);
    }

    // -----------------------------------------------------------------------------------
    // -- Region: IdentityCallback implementations
    // -----------------------------------------------------------------------------------

    @Override
    public final void onLogin(String service, String token, long tokenExpiryDate, JSONObject userProfile) {
        // Success, cancel and failure all broadcast the same "identityServiceDidLogIn" event;
        // success and errorMessage tell them apart.
        sendLoginEvent(service, true, null, token, tokenExpiryDate, userProfile);
    }

    @Override
    public final void onLoginCancelled(String serviceName) {
        // A cancel differs from a failure only by its null errorMessage.
        sendLoginEvent(serviceName, false, null, null, 0, null);
    }

    @Override
    public final void onLoginFailed(String serviceName, String errorMessage) {
        sendLoginEvent(serviceName, false, errorMessage, null, 0, null);
    }

    @Override
    public final void onLogout(String serviceName) {
        JSONArray args = new JSONArray();
        JSONObject logoutResult = new JSONObject();
        try {
            logoutResult.put("service", serviceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        args.put(logoutResult);

        webViewBridge.broadcast("identityServiceDidLogOut", args);
    }


    // -----------------------------------------------------------------------------------
    // -- Region: helper methods
    // -----------------------------------------------------------------------------------

    /**
     * Broadcasts the login result as "identityServiceDidLogIn" event to javascript.
     */
    private void sendLoginEvent(String service, boolean success, String errorMessage, String token, long tokenExpiryDate,
                                JSONObject profile) {

        JSONArray args = new JSONArray();
        JSONObject loginResult = new JSONObject();
        try {
            loginResult.put("service", service);
            loginResult.put("success", success);
            // JSONObject.put with a null value removes the key, so null errorMessage, token or
            // profile are left out of the event rather than sent as null.
            loginResult.put("errorMessage", errorMessage);
            loginResult.put("token", token);
            loginResult.put("tokenExpiryDate", tokenExpiryDate);
            loginResult.put("profile", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        args.put(loginResult);

        webViewBridge.broadcast("identityServiceDidLogIn", args);
    }


    // -----------------------------------------------------------------------------------
    // -- Region: ActivityResult handling
    // -----------------------------------------------------------------------------------

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data, boolean complete) {

        // Every listener gets one activity result, then is removed; a listener that needs a later
        // result must register again.
        List<ActivityResultListener> notified = new ArrayList<>(listeners);
        // Clearing before the loop keeps what a listener registers while it is called, and keeps a
        // listener that adds another from being called in the same pass.
        listeners.clear();
        for (ActivityResultListener listener : notified) {
            listener.onActivityResult(requestCode, responseCode, data);
        }
    }
}
