// Stand-in for Login with Amazon's User: the profile of the signed-in user. With no Amazon
// service, no user is signed in, so fetch answers with an error.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

import java.util.Map;

public final class User {

    private final Map<String, String> userInfo;

    User(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }

    public static void fetch(Context context, Listener<User, AuthError> listener) {
        listener.onError(new AuthError("No user is signed in."));
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }
}
