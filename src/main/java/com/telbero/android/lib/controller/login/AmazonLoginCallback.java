package com.telbero.android.lib.controller.login;

/**
 * Told how a Login with Amazon ended.
 */
public interface AmazonLoginCallback {

    /**
     * AmazonPayController answers each of these with an amazonPayDidStart event.
     */
    void onLoginSuccess(String accessToken);

    void onLoginFailure(String errorMessage);

    void onLoginCancelled(String message);
}
