// Stand-in for Login with Amazon's AuthError: the error a sign-in call ends with.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {

    public AuthError(String message) {
        super(message);
    }
}
