/*
 * Decides once whether an api_key.txt asset ships with the app, and keeps the answer as "true" or
 * "false" text under AMAZON_API_KEY in the application's key-value store. Later calls parse the
 * stored text, so the asset list is read only while no value is stored.
 */
package com.telbero.android.lib.controller.amazon;

import android.content.Context;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.storage.KeyValueStore;

import java.io.IOException;

public final class AmazonKeyDetector {

    public static boolean isAmazonEnabled() {
        Context c = TelberoApplication.getAppContext();
        KeyValueStore store = TelberoApplication.instance.preferences;

        String setting = store.getString("AMAZON_API_KEY", null);
        if (setting == null) {
            setting = String.valueOf(hasApiKeyAsset(c));
            store.putString("AMAZON_API_KEY", setting);
        }

        return Boolean.parseBoolean(setting);
    }

    private static boolean hasApiKeyAsset(Context context) {
        try {
            // Only the assets root is listed, not subfolders; an IOException counts as no key.
            String[] files = context.getAssets().list("");
            for (String fileName : files) {
                if (fileName.equals("api_key.txt")) {
                    return true;
                }
            }
        } catch (IOException e) {
            // Ignore.
        }

        return false;
    }
}
