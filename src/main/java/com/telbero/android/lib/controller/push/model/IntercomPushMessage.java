package com.telbero.android.lib.controller.push.model;

import android.os.Bundle;

import com.telbero.android.lib.controller.push.PushConstants;

/**
 * An Intercom push; Intercom itself opens its conversation.
 */
public final class IntercomPushMessage extends PushMessage {

    public final Bundle extras;

    public IntercomPushMessage(Bundle extras) {
        // The type is always INTERCOM; the bundle is kept for Intercom to read.
        super(PushConstants.PushType.INTERCOM);
        this.extras = extras;
    }
}
