package com.telbero.android.lib.controller;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;

import org.json.JSONArray;

/**
 * Hands the back key to the pages when a page has registered for it; otherwise the activity
 * handles it.
 */
public final class HardwareBackButtonController {

    /** The event that the pages register for to handle the back key themselves. */
    public static final String EVENT = "hardwareBackButtonDidPress";

    /**
     * The shared instance. getInstance creates it lazily and release clears it.
     */
    private static HardwareBackButtonController instance;

    private ViewEventBroadcaster broadcaster;

    public HardwareBackButtonController(ViewEventBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    /**
     * Synchronized so that two first calls can't create two instances.
     */
    public static synchronized HardwareBackButtonController getInstance() {
        if (instance == null) {
            instance = new HardwareBackButtonController(TelberoApplication.getInstance().controllers.viewEventBroadcaster);
        }
        return instance;
    }

    /**
     * True when no broadcaster is left or no page listens for EVENT. A released controller
     * therefore falls back to the activity's handling.
     */
    public boolean usesDefaultBackHandling() {
        return broadcaster == null || !broadcaster.hasListeners(EVENT);
    }

    public void dispatchBackPressed() {
        broadcaster.broadcast(EVENT, new JSONArray());
    }

    /** Forgets the shared instance, as the activity ends. */
    public void release() {
        // Locks the class, as getInstance does. It clears the shared instance only if it is this
        // one, so releasing a stale controller keeps a newer one.
        synchronized (HardwareBackButtonController.class) {
            if (instance == this) {
                instance = null;
            }
        }
        broadcaster = null;
    }
}
