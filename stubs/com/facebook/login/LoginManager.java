// Stand-in for the Facebook SDK's LoginManager. A login opens the sign-in screen for a result, as
// the SDK does; whoever answers it (the Facebook app, or a test) hands back the outcome as the
// activity result, which reaches the registered FacebookCallback through the CallbackManager:
// RESULT_CANCELED is a cancel, an "error" extra an error, and otherwise the signed-in user is read
// from the extras "access_token", "user_id", "expires_in" (seconds) and "me" (the user's Graph
// profile as JSON). The token becomes the current one; logOut clears it.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;

    private final HashSet<String> requestedPermissions = new HashSet<>();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions.clear();
        requestedPermissions.addAll(permissions);
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                finishLogin(resultCode, data, callback);
                return true;
            }
        });
    }

    public void logOut() {
        // Only the token is cleared; the SDK also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    void finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            callback.onCancel();
            return;
        }
        String error = data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
            return;
        }
        JSONObject profile = null;
        try {
            String me = data.getStringExtra("me");
            profile = me == null ? null : new JSONObject(me);
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return;
        }
        long expiresIn = data.getLongExtra("expires_in", 0);
        AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                new Date(System.currentTimeMillis() + expiresIn * 1000), profile);
        AccessToken.setCurrentAccessToken(token);
        // Every requested permission is reported as granted; the SDK takes them from the login's
        // answer.
        callback.onSuccess(new LoginResult(token, new HashSet<>(requestedPermissions)));
    }
}
