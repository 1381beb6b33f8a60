// Stand-in for Login with Amazon's AuthorizeResult: the access token of a sign-in and its user.
package com.amazon.identity.auth.device.api.authorization;

public final class AuthorizeResult {

    private final String accessToken;
    private final User user;

    AuthorizeResult(String accessToken, User user) {
        this.accessToken = accessToken;
        this.user = user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }
}
