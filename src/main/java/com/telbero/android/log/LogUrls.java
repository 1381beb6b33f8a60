/*
 * Holds the error and debug endpoint addresses as reassignable static strings.
 */
package com.telbero.android.log;

public final class LogUrls {
	public static String errorUrl = "https://api.store.example/applog/error";
	public static String debugUrl = "https://api.store.example/applog/debug";
}
