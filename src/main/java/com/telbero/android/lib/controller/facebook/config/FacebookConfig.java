package com.telbero.android.lib.controller.facebook.config;

import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.controller.analytics.facebook.SdkStatusChecker;

/**
 * Whether the app uses the Facebook SDK.
 */
public final class FacebookConfig {

    private FacebookConfig() {
    }

    /**
     * True when the app config turns Facebook on or the app carries a Facebook app id.
     */
    public static boolean isEnabled() {
        // When the config flag is set, the SDK check does not run.
        return AppConfig.facebookEnabled || SdkStatusChecker.isAvailable();
    }
}
