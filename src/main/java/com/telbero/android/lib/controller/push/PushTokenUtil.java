package com.telbero.android.lib.controller.push;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.appvariable.AppVariable;
import com.telbero.android.log.Logger;

/**
 * Helper class for push token.
 */
public final class PushTokenUtil {

    /**
     * This method retrieves push instance(token id) from the database (if found)
     * @return token id if found or null
     */
    public static String getSavedPushToken() {
        String savedPushToken = null;
        // Reads the token that PushTokenListener saved under the same context and name.
        AppVariable pushToken = TelberoApplication.instance.databaseHelper.getAppVariable(PushConstants.PUSH_TOKEN_CONTEXT, PushConstants.PUSH_TOKEN_NAME);
        if(pushToken != null) {
            Logger.info("SGPushUtil", "saved push token is found.", true);
            // Null when no token has been saved yet; callers must check for it.
            savedPushToken = pushToken.value;
        } else {
            Logger.info("SGPushUtil", "No saved token is found.", true);
        }
        return savedPushToken;
    }
}
