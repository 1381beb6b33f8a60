package com.telbero.android.lib.controller.push.model;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushConstants;

/**
 * A push of the shop: a link and/or a notification id, and its message.
 */
public final class StandardPushMessage extends PushMessage {

    public final String link;
    public final String message;
    public final String notificationId;

    /**
     * extras must not be null. Each field is null when its key is missing, so any of the three may
     * be absent.
     */
    public StandardPushMessage(Bundle extras) {
        super(PushConstants.PushType.STANDARD);
        this.link = extras.getString(PushConstants.KEY_LINK);
        this.message = extras.getString(PushConstants.KEY_MESSAGE);
        this.notificationId = extras.getString(PushConstants.KEY_NOTIFICATION_ID);
    }
}
