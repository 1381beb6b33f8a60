package com.telbero.android.lib.controller.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.telbero.android.core.appvariable.AppVariable;
import com.telbero.android.log.Logger;

/**
 * Receives the push token that Firebase returns, and stores and sends it.
 */
public final class PushTokenListener implements OnCompleteListener<InstanceIdResult> {

    /**
     * The PushRegistrar to call inside of the onComplete.
     */
    final PushRegistrar registrar;

    /**
     * Keeps the registrar the token is written into.
     * @param registrar the PushRegistrar.
     */
    public PushTokenListener(PushRegistrar registrar) {
        // Keeps the registrar so the callback can write the token into it and reach its
        // collaborators.
        this.registrar = registrar;
    }

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        // On failure nothing is stored or sent; only the exception message, if any, is logged.
        if (!task.isSuccessful()) {
            Logger.verbose(PushRegistrar.TAG, "getInstanceId failed: " + (task.getException() != null ? task.getException().getMessage() : ""));
            return;
        }
        // A successful task can still give a null result; that is logged and nothing is stored or
        // sent.
        InstanceIdResult result = task.getResult();
        if(result == null) {
            Logger.verbose(PushRegistrar.TAG, "getResult failed");
            return;
        }
        String token = result.getToken();
        // A blank token is skipped, but getToken must not return null or trim throws.
        if (token.trim().length() > 0) {
            // Set before any send, so the registrar holds the token even if a later step throws.
            registrar.pushToken = token;
            Logger.verbose(PushRegistrar.TAG, "Sending register id to server : " + token);
            // Sends the token to the server, then saves it, then hands it to Facebook and
            // Intercom. PushTokenUtil reads this saved value back.
            registrar.pushTokenSender.sendPushToken(token);

            // store as app variable
            AppVariable variable = new AppVariable(token, PushConstants.PUSH_TOKEN_CONTEXT, PushConstants.PUSH_TOKEN_NAME);
            // Saved under the push token context and name from PushConstants, so other code can
            // read it without the registrar.
            registrar.appVariableController.addVariable(variable);

            PushNotificationHelper.setRegistrationId(token);

            registrar.tokenRegistrar.sendPushToken(token);
        }
        // Logged even for a blank token, so an empty registration still shows in the log.
        Logger.verbose(PushRegistrar.TAG, "PushToken: " + token);
    }
}
