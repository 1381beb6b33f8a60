/*
 * Holds events back until onBackground is called, then replays them through the wrapped
 * ViewEventBroadcaster and passes later events straight through. broadcastOrBuffer checks the
 * splashHidden flag. onBackground sets the flag and drains the buffer in arrival order, and
 * onForeground clears it so that buffering starts again.
 */
package com.telbero.android.lib.controller.webview.event.broadcast;

import java.util.AbstractCollection;
import java.util.ArrayList;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.model.WebViewEvent;

import org.json.JSONArray;

public class BufferingEventBroadcaster implements LifecycleCallbacks {

    private static final String logTag = BufferingEventBroadcaster.class.getSimpleName();
    
    /**
     * Stays false until onBackground runs; while it is false, broadcastOrBuffer queues events
     * instead of broadcasting them.
     */
    private boolean splashHidden = false;

    private final AbstractCollection<WebViewEvent> bufferedEvents = new ArrayList<>();

    private final ViewEventBroadcaster broadcaster;


    public BufferingEventBroadcaster(ViewEventBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }


    @Override
    public final void onForeground() {
        // Reset splashHidden flag.
        this.splashHidden = false;
    }


    
    @Override
    public final void onBackground() {
        // Splashscreen has been hidden. We're allowed to broadcast events now.
        Logger.info(BufferingEventBroadcaster.logTag, "Splashscreen is hidden.");
        // The flag is set before the replay loop, so an event raised during a replayed broadcast
        // goes out directly instead of being added to the list being iterated.
        this.splashHidden = true;

        // Execute all buffered events.
        Logger.info(BufferingEventBroadcaster.logTag, "Executing buffered events...");
        for (WebViewEvent event : this.bufferedEvents) {
            this.broadcaster.broadcast(event.name, event.params);
        }

        // Clear event buffer. Are no longer needed.
        this.bufferedEvents.clear();

        Logger.info(BufferingEventBroadcaster.logTag, "All buffered events executed. Event buffer cleared.");
    }


    /**
     * Example: two calls made before onBackground queue both events, onBackground sends them in
     * that order, and a third call made afterwards is broadcast at once.
     */
    public final void broadcastOrBuffer(String event, JSONArray params) {
        if (this.splashHidden) {
            this.broadcaster.broadcast(event, params);
        } else {
            // Buffer event.
            Logger.verbose(logTag, "Not allowed to broadcast. Buffering event: " + event, true);
            WebViewEvent ev = new WebViewEvent(event, params);
            this.bufferedEvents.add(ev);
        }
    }

}
