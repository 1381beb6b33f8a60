/*
 * Null-safe string checks, where isValid is the same as isNotBlank: "  " passes isNotEmpty but
 * fails isNotBlank and isValid, and null fails all three.
 */
package com.telbero.android.lib.util;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static boolean isValid(String value) {
        return isNotBlank(value);
    }
}
