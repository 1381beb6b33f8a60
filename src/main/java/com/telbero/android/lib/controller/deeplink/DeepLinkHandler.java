package com.telbero.android.lib.controller.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;

/**
 * Takes the deep links that open the app and hands them to the page or the server; links wait
 * until the splash screen is hidden (the lifecycle callbacks).
 */
public interface DeepLinkHandler extends LifecycleCallbacks {

    void handlePendingDeepLink();

    void onDeepLinkReceived(Uri uri);

    void onIntentReceived(Intent intent);

    void setLastReceivedSerial(int serial);

    void onDeepLinkFinished(int incomingSerial);
}
