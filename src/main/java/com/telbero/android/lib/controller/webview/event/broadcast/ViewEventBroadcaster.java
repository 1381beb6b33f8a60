/*
 * Routes named events to the SGWebView instances registered for them in viewsByEvent, a public map
 * from event name to listener list. broadcast looks up one list and hands each view the same
 * WebViewEvent. unregisterView removes a view from every list, and hasListeners reports whether a
 * name has a non-empty list.
 */
package com.telbero.android.lib.controller.webview.event.broadcast;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.model.WebViewEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class ViewEventBroadcaster {

    public Map<String, List<SGWebView>> viewsByEvent = new HashMap<>();
    public String logTag = getClass().getSimpleName();
    

    public final void broadcast(String event, JSONArray params) {
        Logger.verbose(logTag, "Broadcast event: " + event, true);

        List<SGWebView> listeners = this.viewsByEvent.get(event);

        // An event name with no entry is dropped without any dispatch.
        if (listeners != null) {

            WebViewEvent webViewEvent = new WebViewEvent(event, params);

            for (SGWebView view : listeners) {
                view.getEventCallHelper().dispatch(webViewEvent);
            }
        }
    }


    public final void unregisterView(SGWebView view) {
        if(view != null) {
            for (Map.Entry<String, List<SGWebView>> listeners : this.viewsByEvent.entrySet()) {
                List<SGWebView> views = listeners.getValue();
    
                if (views != null) {
                    // List.remove drops only the first occurrence. The emptied list stays in the
                    // map, and hasListeners treats it as having no listeners.
                    boolean removed = views.remove(view);
                    if (removed) {
                        Logger.verbose(logTag, "unregister view: '" + view.getUniqueId() + "' for event: " + listeners.getKey());
                    }
                }
            }
        }
    }


    
    public final boolean hasListeners(String eventName) {
        List<SGWebView> listeners = this.viewsByEvent.get(eventName);
        return listeners != null && listeners.size() > 0;
    }

}
