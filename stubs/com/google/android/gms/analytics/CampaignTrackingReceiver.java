// Stand-in for Google Analytics' CampaignTrackingReceiver: keeps the campaign (install referrer)
// of the INSTALL_REFERRER broadcast in the preferences "gaInstallData", key "referrer".
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String campaign = intent.getStringExtra("referrer");
        if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) && campaign != null) {
            context.getSharedPreferences("gaInstallData", Context.MODE_PRIVATE).edit()
                    .putString("referrer", campaign).apply();
        }
    }
}
