package com.telbero.android.lib.controller.appconfig.url;

import com.telbero.android.core.config.AppConfig;

/**
 * helper for the app config to help resolve and checks urls
 */
public final class AppConfigUrlHelper {

    /**
     * checks whether a newly given url differs from the known one, ignoring case
     *
     * @param oldUrl the original url
     * @param newUrl the url that might have changed
     * @return true when both urls are set, the original url is not empty and the urls differ
     */
    public static boolean isChanged(final String oldUrl, final String newUrl) {
        // Starts as unchanged, so a null or empty old url never reports a change, e.g. a first
        // configuration with no stored url.
        boolean result = false;
        // only urls that are set can count as changed
        if (oldUrl != null && newUrl != null && !oldUrl.equals("") && !newUrl.equalsIgnoreCase(oldUrl)) {
            result = true;
        }
        return result;
    }

    /**
     * This method takes the raw server name and tries to resolve the real server url from it.
     * A null name resolves to the default server url, a blank name is returned as it is.
     *
     * @param appConfigServerName The full appConfig server url or a short server name
     * @return the interpreted server url to work with
     */
    public static String resolveServerUrl(final String appConfigServerName) {
        String internetPrefix = "http";
        String serverUrl = appConfigServerName;

        if (appConfigServerName == null) {
            serverUrl = "https://api-live.example/";
        } else if (appConfigServerName.trim().length() > 0) {
            // trim server url
            final String serverAddress = appConfigServerName.trim();
            // Any trimmed name containing "http" anywhere counts as a full url and is used as
            // given, not only names starting with it.
            if (!serverAddress.contains(internetPrefix)) {
                if (serverAddress.equalsIgnoreCase("live")) {
                    serverUrl = "https://api-live.example/";
                } else if (serverAddress.equalsIgnoreCase("pg")) {
                    serverUrl = "https://api-test.example/";
                } else {
                    serverUrl = String.format("http://api-php.%s.dev.example/php/app/", serverAddress);
                }
            } else {
                serverUrl = serverAddress;
            }
        }
        // A blank name is stored here unchanged, so the static field can hold whitespace after
        // this call.
        AppConfig.resolvedServerUrl = serverUrl;
        return serverUrl;
    }

    /**
     * Get or set the serverUrl. If you give an URL it will be set and returned. If the given URL is null
     * the current serverUrl will be returned.
     *
     * @param serverUrl The server URL that should be saved if not null
     * @return the actual server URL
     */
    public static String serverUrl(final String serverUrl) {
        // Blank or whitespace-only values never replace the stored url, so callers can pass null
        // to read it.
        if (serverUrl != null && serverUrl.trim().length() > 0) {
            AppConfig.serverUrl = serverUrl;
        }
        return AppConfig.serverUrl;
    }
}
