package com.telbero.android.lib.controller.push;

/**
 * Keys of push payloads, of the extras of the intent that opens a push, and of the stored push token.
 */
public final class PushConstants {

    /**
     * The kinds of push messages the app opens.
     */
    public enum PushType {
        STANDARD, FACEBOOK, INTERCOM
    }

    // keys of the standard push payload
    public static final String KEY_NOTIFICATION_ID = "notificationId";
    /**
     * The payload names the link "deepLink", while the opened push and the event use "link"
     * (KEY_LINK).
     */
    public static final String KEY_PAYLOAD_LINK = "deepLink";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_BODY = "body";
    public static final String KEY_FALLBACK_ID = "id";

    // keys of the Facebook push payload
    public static final String KEY_FACEBOOK_PAYLOAD = "fb_push_payload";
    public static final String KEY_FACEBOOK_DATA = "data";

    // keys of the opened push and of the 'openPushNotification' event
    public static final String KEY_LINK = "link";
    /**
     * Same string as KEY_NOTIFICATION_ID. Changing one alone makes the payload key and the event
     * key differ.
     */
    public static final String KEY_CONTENT = "notificationId";

    /**
     * Extra of the launch intent naming the notification that was opened.
     */
    public static final String EXTRA_NOTIFICATION_ID = "pushNotificationId";

    /**
     * Extra of the launch intent naming what built it ("push" or "plotProjects").
     */
    public static final String EXTRA_INTENT_TYPE = "pushIntentType";

    // the app variable that holds the push token
    public static final String PUSH_TOKEN_CONTEXT = "pushTokenContext";
    /**
     * Together with PUSH_TOKEN_CONTEXT it addresses the stored token, so both must match wherever
     * the token is read.
     */
    public static final String PUSH_TOKEN_NAME = "pushMessageDeviceToken";
}
