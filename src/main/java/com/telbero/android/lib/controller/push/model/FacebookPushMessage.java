package com.telbero.android.lib.controller.push.model;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushConstants;

/**
 * A Facebook push; its extras hold the card to present.
 */
public final class FacebookPushMessage extends PushMessage {

    public final Bundle extras;

    public FacebookPushMessage(Bundle extras) {
        super(PushConstants.PushType.FACEBOOK);
        // The bundle is kept as given, so later changes to it show here.
        this.extras = extras;
    }
}
