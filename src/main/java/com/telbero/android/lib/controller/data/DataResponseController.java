package com.telbero.android.lib.controller.data;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.log.Logger;

/**
 * Hands the server's dataResponse to the web view that sent the request, as its "dataResponse"
 * event with the page's own serial, the status, the content type and the body.
 */
public final class DataResponseController {

    private final String tag = getClass().getSimpleName();

    /**
     * @param key "webViewId:serial", as sendDataRequest made it
     */
    public void onDataResponse(final String key, final int status, final String body, final String contentType) {
        // Only the first colon splits, so the serial may hold colons: "12:a:b" gives web view 12
        // and serial "a:b".
        final int separator = key != null ? key.indexOf(':') : -1;
        SGWebView webView = null;
        // A key with no colon, or with nothing before it (":5"), finds no web view.
        if (separator > 0) {
            try {
                // An id that is not numeric, such as "x:5", ends in the warning below.
                webView = TelberoApplication.getInstance().controllers.webViewHandler.getWebView(Long.parseLong(key.substring(0, separator)));
            } catch (NumberFormatException e) {
                webView = null;
            }
        }
        if (webView != null) {
            // The event takes the content type before the body, unlike this method's parameters.
            webView.getEventCallHelper().dataResponse(key.substring(separator + 1), status, contentType, body);
        } else {
            Logger.warning(tag, "No web view for data response: " + key);
        }
    }
}
