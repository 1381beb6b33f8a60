// Stand-in for Login with Amazon's AuthCancellation: why a sign-in was cancelled.
package com.amazon.identity.auth.device.api.authorization;

public final class AuthCancellation {

    private final String description;

    public AuthCancellation(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
