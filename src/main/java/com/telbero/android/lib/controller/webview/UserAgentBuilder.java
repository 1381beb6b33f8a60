package com.telbero.android.lib.controller.webview;

/**
 * Extends a web view's default user agent with the app's command version and identity.
 */
public final class UserAgentBuilder {

    private UserAgentBuilder() {
    }

    public static String build(String userAgent, String commandVersion, String appUid, String versionName, String versionNumber) {
        // Example: "UA App/a1 AppVersion/2.0 (20) CommandVersion/7"; a null part shows as the text
        // null.
        return userAgent + " App/" + appUid + " AppVersion/" + versionName + " (" + versionNumber + ") CommandVersion/" + commandVersion;
    }
}
