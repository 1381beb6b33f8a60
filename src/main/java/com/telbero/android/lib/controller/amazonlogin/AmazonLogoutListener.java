package com.telbero.android.lib.controller.amazonlogin;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.telbero.android.log.Logger;

/**
 * Listener for logging out a user from Login With Amazon.
 */
public final class AmazonLogoutListener implements Listener<Void, AuthError> {

    final AmazonAuthController controller;

    public AmazonLogoutListener(AmazonAuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Void v) {
        // Success is reported with no error message.
        Logger.info(controller.tag, "User logged out successfully.", true);
        controller.sendLogoutResult(true, null);
    }

    @Override
    public void onError(AuthError error) {
        // The message of the failure goes into the logout result.
        Logger.info(controller.tag, "Error happened on logout", true);
        controller.sendLogoutResult(false, error.getMessage());
    }
}
