/*
 * Reads the stored app configuration from the application's shared preferences through static
 * methods. A key that is not stored gives null, or false for the flag.
 */
package com.telbero.android.lib.controller.appconfig.url;

import com.telbero.android.app.TelberoApplication;

/**
 * Reads the stored app configuration.
 */
public final class AppConfigStore {

    /**
     * The constructor is private so no instance can be made, since all methods are static.
     */
    private AppConfigStore() {
    }

    public static String getAppIdentifier() {
        return TelberoApplication.getInstance().preferences.getString("sg_sp_app_config_app_identifier", null);
    }

    public static String getApiUrl() {
        return TelberoApplication.getInstance().preferences.getString("sg_sp_app_config_api_server_url", null);
    }

    /** Whether a configuration was stored to be used again. */
    public static boolean isConfigSaved() {
        return TelberoApplication.getInstance().preferences.getBoolean("sg_sp_app_config_saved_config", false);
    }
}
