package com.telbero.android.lib.controller.listener;

import org.json.JSONObject;

/**
 * Receives what the page in a main web view asks of its container.
 */
public interface MainContentCommandListener {

    void setRefreshEnabled(boolean isEnabled);

    void setNavigationBarParams(String title, JSONObject json);

    /**
     * Carries the same page values that NavigationParams.createPageBundle stores, without the
     * stack and the menu flag.
     */
    void onNavigationEvent(String url, String title, String previewSrc, JSONObject previewParams,
        JSONObject navigationBarParams);
}
