package com.telbero.android.lib.controller.amazonlogin;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.telbero.android.log.Logger;

/**
 * Listener for logging out a user from Login With Amazon.
 */
public final class AmazonLogoutListener implements Listener {

    final AmazonAuthController controller;

    public AmazonLogoutListener(AmazonAuthController controller) {
        this.controller = controller;
    }

    @Override
    public void a(Object v) {
        // Success is reported with no error message.
        Logger.info(controller.tag, "User logged out successfully.", true);
        controller.sendLogoutResult(true, null);
    }

    @Override
    public void b(Object v) {
        // The failure payload is cast to AuthError, and its message goes into the logout result.
        AuthError error = (AuthError) v;
        Logger.info(controller.tag, "Error happened on logout", true);
        controller.sendLogoutResult(false, error.getMessage());
    }
}
