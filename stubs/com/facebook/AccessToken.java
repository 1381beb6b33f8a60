// Stand-in for the Facebook SDK's AccessToken: a token string, its user and expiry, and the
// current token of the app (set by the login stand-in, cleared by its logout). The stand-in also
// carries the signed-in user's Graph profile, which its Graph "me" request answers from.
package com.facebook;

import org.json.JSONObject;

import java.util.Date;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Date expires;
    final JSONObject profile;

    public AccessToken(String token, String userId, Date expires, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.profile = profile;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
