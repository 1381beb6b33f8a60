/*
 * Base of opened pushes: each subclass fixes its push type once through the protected constructor.
 */
package com.telbero.android.lib.controller.push.model;

import com.telbero.android.lib.controller.push.PushConstants;

/**
 * A push notification that was opened.
 */
public abstract class PushMessage {

    public final PushConstants.PushType type;

    protected PushMessage(PushConstants.PushType type) {
        this.type = type;
    }
}
