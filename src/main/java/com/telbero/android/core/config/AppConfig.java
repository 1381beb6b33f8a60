package com.telbero.android.core.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.telbero.android.component.R;

/**
 * The app's configuration as public statics: filled by init() when the app starts, read and
 * repointed by the rest of the code.
 */
public final class AppConfig {

	public static boolean debug;
	public static boolean isDevBuild;
	public static boolean isTablet;
	public static boolean failoverDisabled;
	public static boolean ignoreCache;
	public static boolean facebookEnabled;

	public static String apiUrl;
	public static String serverUrl;
	public static String resolvedServerUrl;
	public static String appIdentifier;
	public static String appUid;
	public static String shopId;
	public static String appVersion;
	public static String versionName;
	public static String versionNumber;
	public static String codebase;
	public static String deviceId;
	public static String userAgent;
	/** The AppsFlyer dev key and the Google Analytics tracking id; empty leaves that tracker out. */
	public static String appsFlyerDevKey;
	public static String googleAnalyticsId;

	private AppConfig() {
	}

	/**
	 * "tablet" or "phone", sent as the interface type.
	 */
	public static String getDeviceType() {
		// isTablet comes from R.bool.isTabletApp in init.
		return isTablet ? "tablet" : "phone";
	}

	/**
	 * Reads the shipped settings (res/values/config.xml) and the package's version.
	 */
	public static void init(Context context) {
		Resources res = context.getResources();
		apiUrl = res.getString(R.string.apiUrl);
		// serverUrl starts out equal to apiUrl. init leaves resolvedServerUrl, userAgent and
		// deviceId unset; the application sets deviceId after building its component.
		serverUrl = apiUrl;
		appIdentifier = res.getString(R.string.appIdentifier);
		// shopId starts out equal to appIdentifier, and isDevBuild below mirrors debug.
		shopId = appIdentifier;
		codebase = res.getString(R.string.codeBase);
		debug = res.getBoolean(R.bool.debug);
		isDevBuild = debug;
		isTablet = res.getBoolean(R.bool.isTabletApp);
		appUid = context.getPackageName();
		// These two strings come from the app12480 R class, not from the component R used above.
		appsFlyerDevKey = res.getString(com.telbero.android.app12480.R.string.appsflyer_dev_key);
		googleAnalyticsId = res.getString(com.telbero.android.app12480.R.string.google_analytics_id);
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(appUid, 0);
			appVersion = info.versionName;
			versionName = info.versionName;
			// versionCode is an int and is kept as its decimal text, for example 42 becomes "42".
			versionNumber = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, all three version fields are left null.
			appVersion = versionName = versionNumber = null;
		}
	}
}
