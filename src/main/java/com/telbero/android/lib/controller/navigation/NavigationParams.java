package com.telbero.android.lib.controller.navigation;

import android.os.Bundle;

import com.telbero.android.lib.view.custom.navigationstack.SGMainViewContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bundles that pages and navigation bars read, the navigation bar items and the
 * transition durations.
 */
public final class NavigationParams {

	/**
	 * The bundle of a page: the keys are those that the page containers read.
	 */
	public Bundle createPageBundle(String url, String stack, String title, String previewSrc, JSONObject previewParams,
		JSONObject navigationBarParams, boolean isMenuPage) {
		Bundle bundle = createRootBundle(url, stack);
		bundle.putString("title", title);
		bundle.putString("previewSrc", previewSrc);
		// Null params become the string "{}", so a reader can always parse the value as a JSON
		// object.
		bundle.putString("previewParams", previewParams != null ? previewParams.toString() : "{}");
		bundle.putString("navigationBarParams", navigationBarParams != null ? navigationBarParams.toString() : "{}");
		bundle.putBoolean("isMenuPage", isMenuPage);
		return bundle;
	}

	public Bundle createRootBundle(String url, String stack) {
		Bundle bundle = new Bundle();
		bundle.putString("src", url);
		bundle.putString("targetTab", stack);
		return bundle;
	}

	/**
	 * The items for the navigation bar: the shown page, the page below it (or null) and the
	 * transition.
	 */
	public JSONArray createNavigationBarItems(SGMainViewContainer top, SGMainViewContainer below, String transition) {
		JSONObject items = new JSONObject();
		try {
			items.put("current", describe(top));
			// JSONObject.NULL keeps the "previous" key when there is no page below; a plain null
			// would remove the key.
			items.put("previous", below != null ? describe(below) : JSONObject.NULL);
			// A null transition leaves the key out, because put with a null value removes the
			// mapping.
			items.put("transition", transition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The one object goes into an array of length one.
		return new JSONArray().put(items);
	}

	private static JSONObject describe(SGMainViewContainer page) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("src", page.getPageSource());
		json.put("title", page.getNavigationBarTitle());
		// Src and title drop out when null, but params always stays present, as JSON null if
		// missing.
		json.put("params", page.getNavigationBarParams() != null ? page.getNavigationBarParams() : JSONObject.NULL);
		return json;
	}

	/**
	 * The duration given in milliseconds, or the default when it is missing or not a number.
	 */
	public long getTransitionDuration(String duration, long defaultDuration) {
		try {
			// Surrounding spaces are trimmed: " 300 " gives 300. "0.5" or "" give the default, and
			// "-1" passes through as -1.
			return duration != null ? Long.parseLong(duration.trim()) : defaultDuration;
		} catch (NumberFormatException e) {
			return defaultDuration;
		}
	}
}
