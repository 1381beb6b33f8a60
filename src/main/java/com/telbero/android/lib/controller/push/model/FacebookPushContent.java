package com.telbero.android.lib.controller.push.model;

/**
 * Title and message of a Facebook push.
 */
public final class FacebookPushContent {

    public final String title;
    public final String message;

    /**
     * Either value may be null; nothing here checks them.
     */
    public FacebookPushContent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
