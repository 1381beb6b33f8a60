/*
 * Holds the resource id of the Google app id string and uses it to decide whether Firebase
 * tracking can run. setAppIdResource must be called before isAvailable, because until then the
 * stored id is the default 0.
 */
package com.telbero.android.lib.controller.analytics.firebase;

import android.content.res.Resources;
import android.os.Bundle;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.app12480.R;
import com.telbero.android.log.Logger;

public class FirebaseHelper {

    private static final String TAG = FirebaseHelper.class.getSimpleName();
    /**
     * Stays 0 until setAppIdResource runs. getString with 0 throws Resources.NotFoundException,
     * which isAvailable catches, so it then reports false.
     */
    private static int appIdResId;

    public static boolean isAvailable() {
        boolean ret = false;
        try {
            Resources res = TelberoApplication.getInstance().getResources();
            String id = res.getString(appIdResId);
            // Any value other than the marker not_available counts as available, including a blank
            // one.
            if (!id.equals("not_available")) {
                Logger.info(TAG, "Firebase available.");
                ret = true;
            }
        } catch (Resources.NotFoundException e) {
            Logger.info(TAG, "cannot find resources for initialising");
        }

        return ret;
    }

    public static void setAppIdResource() {
        appIdResId = R.string.google_app_id;
    }

    /**
     * Package-private factory that AnalyticsTracker uses for every Bundle it builds.
     */
    static Bundle newBundle() {
        return new Bundle();
    }
}
