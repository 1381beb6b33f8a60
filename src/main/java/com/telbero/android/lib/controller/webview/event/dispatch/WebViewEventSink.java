/*
 * Methods that send events from the native side to one web view's JavaScript. Named methods cover
 * view appearance, data, pipeline and HTTP responses, scanner results, page progress and progress
 * info, permissions, brightness, location, insets, navigation bar and template updates. For
 * anything else there is send, which takes an event name with JSON arguments, and dispatch, which
 * takes a WebViewEvent that is already built.
 */
package com.telbero.android.lib.controller.webview.event.dispatch;

import com.telbero.android.lib.model.WebViewEvent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends events to the JavaScript of one web view.
 */
public interface WebViewEventSink {

    /**
     * The generic entry: any event name with its arguments as a JSON array.
     */
    void send(String event, JSONArray args);

    void viewWillAppear(boolean animated, boolean nonUserInteractionViewChange);

    void viewDidAppear(boolean animated, boolean nonUserInteractionViewChange);

    void viewWillDisappear(boolean animated, boolean nonUserInteractionViewChange);

    void viewDidDisappear(boolean animated, boolean nonUserInteractionViewChange);

    void dataResponse(String identifier, int code, String headers, String data);

    void updateNavigationBar(JSONArray params);

    void updateTemplateContent(JSONObject templateParams);

    void pageInsetsChanged(int top, int bottom);

    void setLocation(boolean success, double longitude, double latitude, float accuracy);

    void pipelineResponse(Object error, String requestUid, Object result);

    void httpResponse(Object error, String requestUid, Object result);

    void scannerDidScan(String format, String text);

    void scannerDidCaptureImage(String requestUUID, String fileUrl, String format);

    void splashScreenDidFinish();

    void beginPageProgress();

    void currentBrightnessResponse(int brightness);

    void updatePageProgress(float progress);

    void endPageProgress();

    void getAppPermissionsResponse(String requestId, JSONArray permissions);

    void requestAppPermissionsResponse(String requestId, JSONArray permissions);

    void updatePageProgressInfo(String title, String url, boolean isSecure, boolean isTrusted, int historySize);

    void enableBuffering();

    void sendPageContext();

    void dispatch(WebViewEvent event);
}
