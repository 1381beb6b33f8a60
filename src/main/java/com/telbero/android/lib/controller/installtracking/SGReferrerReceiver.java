package com.telbero.android.lib.controller.installtracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.telbero.android.log.Logger;

/**
 * Referrer Receiver, to receive and handle referrer information.
 */

public class SGReferrerReceiver extends BroadcastReceiver {
    private String tag = "Sgrr";

    /**
     * Handles the received intent.
     * It checks for the referrer and launches the appropriate receivers.
     * @param context The caller context.
     * @param intent The received intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a missing "referrer" extra leaves both tracking receivers unused.
        if (intent != null) {
            String referrer = intent.getStringExtra("referrer");
            if (referrer != null) {
                Logger.info(tag, "Received referrer-> " + referrer);

                // handle appsflyer's referrer tracking
                new SingleInstallBroadcastReceiver().onReceive(context, intent);

                // handle google play store's referrer tracking
                new CampaignTrackingReceiver().onReceive(context, intent);

            } else {
                Logger.warning("Sgrr", "Received referrer is null", true);
            }
        }
    }
}
