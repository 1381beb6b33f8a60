/*
 * Decides whether the Facebook tracker can be used by checking that the app's Facebook app id
 * string resource exists and is not blank.
 */
package com.telbero.android.lib.controller.analytics.facebook;

import android.app.Application;
import android.content.res.Resources;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;

public abstract class SdkStatusChecker {

    private static final String TAG = SdkStatusChecker.class.getSimpleName();

    /**
     * Checks the app-wide application instance.
     */
    public static boolean isAvailable() {
        return hasFacebookAppId(TelberoApplication.getInstance());
    }

    /**
     * Checks the given application's resources instead of the app-wide instance.
     */
    public static boolean isAvailable(Application application) {
        return hasFacebookAppId(application);
    }

    private static boolean hasFacebookAppId(Application application) {
        boolean ret = false;
        try {
            String fb_app_id = application.getResources().getString(AppResources.StringResources.facebook_app_id);
            // A whitespace-only id counts as absent. A missing resource is caught below, so both
            // cases return false rather than throwing.
            if (fb_app_id.trim().length() > 0 && !fb_app_id.equals("")) {
                Logger.info(TAG, "Facebook available.");
                ret = true;
            }
        } catch (Resources.NotFoundException e) {
            Logger.info(TAG, "cannot find resources for initialising");
        }

        return ret;
    }
}
