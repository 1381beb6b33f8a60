// Stand-in for AppsFlyer's SingleInstallBroadcastReceiver: keeps the install referrer of the
// INSTALL_REFERRER broadcast in AppsFlyer's preferences ("appsflyer-data", key "referrer").
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SingleInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit()
                    .putString("referrer", referrer).apply();
        }
    }
}
