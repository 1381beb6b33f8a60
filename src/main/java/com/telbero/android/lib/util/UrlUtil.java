package com.telbero.android.lib.util;

/**
 * Tells the app's own page urls ("sgapi:" followed by the page uid) from plain urls.
 */
public class UrlUtil {

    public static final String SG_PAGE_PREFIX = "sgapi:";

    public static boolean isSgUrl(String url) {
        // The prefix is matched ignoring case, so "SGAPI:home" counts too. A null url is never an
        // sg url.
        return url != null && url.regionMatches(true, 0, SG_PAGE_PREFIX, 0, SG_PAGE_PREFIX.length());
    }

    /**
     * @return the page uid of an sg url, or the url itself if it is none
     */
    public static String getSgUrl(String url) {
        // For example, "sgapi:home" gives "home".
        return isSgUrl(url) ? url.substring(SG_PAGE_PREFIX.length()) : url;
    }

    /** Urls that the app handles itself instead of loading them: sg pages and sg commands. */
    public static boolean isSpecialUrl(String url) {
        // "sgcmd:" is matched with case, unlike "sgapi:".
        return isSgUrl(url) || (url != null && url.startsWith("sgcmd:"));
    }

    public static boolean needsConversion(String url) {
        return isSgUrl(url);
    }

    public static String convert(String url) {
        return getSgUrl(url);
    }
}
