/*
 * Turns native callbacks into named events with JSON argument arrays and delivers them as script
 * to one SGWebView. Each callback calls send, which wraps the name and arguments in a WebViewEvent
 * and passes it to dispatch. While the buffering flag is set, the event waits in pendingEvents;
 * otherwise sendDirect encodes it with JsEventEncoder and runs it. Buffering starts out on and
 * ends in sendPageContext, which sends the pageContext event first and then flushes everything
 * queued as one script. enableBuffering turns queuing back on.
 */
package com.telbero.android.lib.controller.webview.event.dispatch;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.model.WebViewEvent;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewEventDispatcher implements WebViewEventSink{

    private String logTag = getClass().getSimpleName();
    private boolean buffering = true; //by default all events are buffered until pageContext send
 
    /**
     * Events queued in arrival order while buffering; only flushPending empties this list.
     */
    private List<WebViewEvent> pendingEvents;
    /**
     * View whose type and identifiers feed pageContext and whose script helper runs the encoded
     * events.
     */
    SGWebView webView;
    
    public WebViewEventDispatcher(SGWebView sgWebView) {
       
        this.webView = sgWebView;
        this.pendingEvents = new ArrayList<WebViewEvent>();
    }


    @Override
    public final void send(String event, JSONArray args) {
        // Every callback goes through here, so all events share the same buffering rule in
        // dispatch.
        dispatch(new WebViewEvent(event, args));

    }


    @Override
    public final void viewWillAppear(boolean animated,
            boolean nonUserInteractionViewChange) {
        // The arguments are a one-element array holding an object with both flags; the other three
        // view appearance callbacks use the same shape.
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            obj.put("animated", animated);
            obj.put("nonUserInteractionViewChange",
                    nonUserInteractionViewChange);
            params.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("viewWillAppear", params);

    }


    @Override
    public final void viewDidAppear(boolean animated,
            boolean nonUserInteractionViewChange) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            obj.put("animated", animated);
            obj.put("nonUserInteractionViewChange",
                    nonUserInteractionViewChange);
            params.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("viewDidAppear", params);

    }


    @Override
    public final void viewWillDisappear(boolean animated,
            boolean nonUserInteractionViewChange) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            obj.put("animated", animated);
            obj.put("nonUserInteractionViewChange",
                    nonUserInteractionViewChange);
            params.put(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("viewWillDisappear", params);

    }


    @Override
    public final void viewDidDisappear(boolean animated,
            boolean nonUserInteractionViewChange) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            obj.put("animated", animated);
            obj.put("nonUserInteractionViewChange",
                    nonUserInteractionViewChange);
            params.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("viewDidDisappear", params);

    }


    @Override
    public final void dataResponse(String identifier, int code, String headers,
            String data) {
        // The arguments are positional: identifier, status code, headers and data, in that order.
        JSONArray params = new JSONArray();

        params.put(identifier);
        params.put(code);
        params.put(headers);
        params.put(data);

        send("dataResponse", params);

    }


    @Override
    public final void updateNavigationBar(JSONArray params) {
        send("updateNavigationBar", params);

    }


    @Override
    public final void updateTemplateContent(JSONObject templateParams) {
        // The object is wrapped in a one-element array so it arrives as the first event argument.
        JSONArray arr = new JSONArray();
        arr.put(templateParams);

        send("updateTemplateContent", arr);

    }


    @Override
    public final void pageInsetsChanged(int top, int bottom) {
        // Builds the arguments [{top, bottom, left: 0, right: 0}, 0]. For top 64 and bottom 48,
        // the first element is {"top":64,"bottom":48,"left":0,"right":0}.
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            obj.put("top", top);
            obj.put("bottom", bottom);
            obj.put("left", 0);
            obj.put("right", 0);
            params.put(obj);

            params.put(0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("pageInsetsChanged", params);

    }


    @Override
    public final void setLocation(boolean success, double longitude,
            double latitude, float accuracy) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        // When success is false, the event is still sent, but with an empty argument array instead
        // of a coordinates object.
        if (success) {
            try {
                obj.put("longitude", longitude);
                obj.put("latitude", latitude);
                obj.put("accuracy", accuracy);
                params.put(obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        send("setLocation", params);

    }


    @Override
    public final void pipelineResponse(Object error, String requestUid,
            Object result) {
        // Positional arguments are error, requestUid and result; httpResponse uses the same
        // layout.
        List<Object> list = new ArrayList<Object>();
        list.add(error);
        list.add(requestUid);
        list.add(result);

        send("pipelineResponse", new JSONArray(list));

    }


    @Override
    public final void httpResponse(Object error, String requestUid,
            Object result) {
        List<Object> list = new ArrayList<Object>();
        list.add(error);
        list.add(requestUid);
        list.add(result);

        send("httpResponse", new JSONArray(list));

    }


    @Override
    public final void scannerDidScan(String format, String text) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            // The scanned text is stored under the key "code".
            obj.put("format", format);
            obj.put("code", text);
            params.put(obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("scannerDidScan", params);

    }


    @Override
    public final void scannerDidCaptureImage(String requestUUID,
            String fileUrl, String format) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            obj.put("requestId", requestUUID);
            // The file URL is sent under the key "imageData", along with the request id and the
            // format.
            obj.put("imageData", fileUrl);
            obj.put("format", format);
            params.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("scannerDidCaptureImage", params);

    }


    @Override
    public final void splashScreenDidFinish() {
        // Events without data are sent with an empty array rather than null.
        send("splashScreenDidFinish", new JSONArray());

    }


    @Override
    public final void beginPageProgress() {
        send("beginPageProgress", new JSONArray());

    }


    @Override
    public final void currentBrightnessResponse(int brightness) {
        JSONArray arr = new JSONArray();
        JSONObject obj = new JSONObject();

        try {
            obj.put("brightness", brightness);
            arr.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("currentBrightnessResponse", arr);

    }


    @Override
    public final void updatePageProgress(float progress) {
        JSONArray arr = new JSONArray();

        try {
            arr.put((double)progress); // put(double) throws for NaN and infinite values
        } catch (JSONException e) {
            // After a rejected value such as NaN, the array stays empty and the event is still
            // sent with no arguments.
            Logger.warning(logTag,"Progress is not valid: "+progress);
        }

        send("updatePageProgress", arr);

    }


    @Override
    public final void endPageProgress() {

        send("endPageProgress", new JSONArray());

    }


    @Override
    public final void getAppPermissionsResponse(String requestId, JSONArray permissions) {
        // Positional arguments are the request id first, then the permissions array nested as one
        // element; requestAppPermissionsResponse uses the same layout.
        JSONArray params = new JSONArray();
        params.put(requestId);
        params.put(permissions);

        send("getAppPermissionsResponse", params);

    }


    @Override
    public final void requestAppPermissionsResponse(String requestId, JSONArray permissions) {
        JSONArray params = new JSONArray();
        params.put(requestId);
        params.put(permissions);

        send("requestAppPermissionsResponse", params);

    }


    @Override
    public final void updatePageProgressInfo(String title, String url, boolean isSecure, boolean isTrusted, int historySize) {
        JSONObject obj = new JSONObject();
        JSONArray params = new JSONArray();

        try {
            // The title key is left out when the title is null.
            if(title != null)
                obj.put("title", title);
            obj.put("url", url);
            obj.put("isSecure", isSecure);
            obj.put("isTrusted", isTrusted);
            obj.put("historySize", historySize);
            params.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        send("updatePageProgressInfo", params);

    }





    @Override
    public final void enableBuffering() {
        // Events sent after this call are queued again until the next sendPageContext.
        this.buffering = true;
        
    }



    @Override
    public final void sendPageContext() {
        // The flag is cleared before the pageContext send below, so that send goes through
        // sendDirect instead of joining the queue. This puts pageContext ahead of every flushed
        // event.
        this.buffering = false;
     

        String viewType = webView.getWebViewType();
        // Views of type "content" and "menuBar" send their page context, and views of type
        // "backgroundMenu" and "navigationBar" send ids; all comparisons ignore case. Any other
        // type sends pageContext with an empty argument array.
        boolean isContent = viewType.equalsIgnoreCase("content");
        boolean viewTypeSendsPageContext = isContent || viewType.equalsIgnoreCase("menuBar");
        boolean viewTypeSendsIds = viewType.equalsIgnoreCase("backgroundMenu") || viewType.equalsIgnoreCase("navigationBar");
        
        JSONArray params = new JSONArray();
        JSONObject page = new JSONObject();

        // page context should be sent either if contextual info or type info
        // is present in current view
        
        if(viewTypeSendsIds || viewTypeSendsPageContext) {
        
            // The keys "type", "cached", "src" and "baseUrl" are written for every view type that
            // reaches this block.
            boolean cached = webView.getCached();
            String src = webView.getPageIdentifier();
            String baseUrl = webView.getBaseUrl();
            
            try {
                page.put("type", viewType);
                page.put("cached", cached);
                
                // A source that does not contain "sgapi" gets the prefix, so "home" becomes
                // "sgapi:home". A null source is not prefixed.
                if (src != null && !src.contains("sgapi")) {
                    src = "sgapi:" + src;
                }
                page.put("src", src);
                page.put("baseUrl", baseUrl);
                
                // Only the id-sending types add "identifier", and only when the id is not blank
                // after trimming.
                if(viewTypeSendsIds) {
                    String id = webView.getIdentifier();
                    
                    if(id != null && id.trim().length() > 0) {
                        page.put("identifier", id);
                    }
                    
                }
                
                // Only content views add "tab", taken from the navigation stack target, and only
                // when that target is not blank.
                if(isContent) {
                    String navStackTarget = webView.getNavigationStackTarget();
                    
                    if(navStackTarget != null && navStackTarget.trim().length() > 0) {
                        page.put("tab", navStackTarget);
                    }
                    
                }
                
                params.put(page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
        
        send("pageContext", params);
        
        // Send all pending events. Dispatch can be used from now on
        flushPending();
    
    }



    @Override
    public final void dispatch(WebViewEvent event) {
            
            // Example: a viewWillAppear sent before sendPageContext is queued, while the same call
            // made afterwards runs at once.
            if(buffering) {
                pendingEvents.add(event);
            } else {
                sendDirect(event);   
            }     
            
        
    }

    
    private void flushPending() {
      
        // All queued events are joined into one script. Each is encoded by JsEventEncoder and ends
        // with ";", so a single runJavascript call covers the whole batch.
        StringBuilder js = new StringBuilder();
        
        for(WebViewEvent event : pendingEvents) {
            Logger.verbose(logTag,"Execute buffered event on -> "+webView.getWebViewIdentifier()+" ->"+event.name+"____"+event.params,true);
      
            String jsEvent = JsEventEncoder.encode(event.name,event.params);
            
            js.append(jsEvent+";");
        }
        
        // The queue is cleared before the script runs. If runJavascript then skips the script
        // because the activity is finishing or the view is deallocated, those events are not
        // retried.
        pendingEvents.clear();
        
        final String flushJs = js.toString();
        // Nothing runs when the queue was empty.
        if(flushJs.trim().length() > 0) {
            runJavascript(flushJs);
        }
    
    }
    
    private void sendDirect(WebViewEvent event) {
        Logger.debug(logTag,"Execute event directly -> "+webView.getWebViewIdentifier()+" -> "+event.name+"____"+event.params,true);

        String json = JsEventEncoder.encode(event.name,event.params);
        
        // Each direct event is its own script, run separately from any batch.
        String directJs = json+";";
        runJavascript(directJs);
    }


    private void runJavascript(final String script) {
        // Scripts are skipped when the current activity is finishing or the view is deallocated.
        // Otherwise execution is posted to the UI thread through that activity, so callers do not
        // need to be on the UI thread themselves.
        if(!TelberoApplication.getCurrentActivity().isFinishing() && !webView.deallocated) {
            
            TelberoApplication.getCurrentActivity().runOnUiThread(new Runnable() {
    
                @Override
                public void run() {
    
                    webView.getJavascriptCallHelper().runJavascript(script);
    
                }
    
            });
    
        }
    }


}
