package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.Gson;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Handler level 21.0: replaces the openScanner command so it can open either a scanner fragment
 * from a source or a scanner bound to the calling web view, and adds scannerCaptureImage.
 */
public class SGCommandHandler_21_0 extends SGCommandHandler_20_0 {

    private String TAG = this.getClass().getSimpleName();

    /**
     * The '+' prefix appears on every key, including src. Per the declared types, src and
     * animation are strings and eventParams and modes are maps.
     */
    @Override
    public Object openScanner_spec(String command) {
        return new HashMap<String, Object>() {
            {
                put("+src", String.class);
                put("+eventParams", Map.class);
                put("+animation", String.class);
                put("+modes", Map.class);
            }
        };
    }

    @Override
    public void openScanner(String command, Map<String, Object> params, SGWebView webView) {
        String src = (String) params.get("src");
        String animation = (String) params.get("animation");
        // An empty src or animation counts as absent, so "" falls through to the web view path
        // instead of loading an empty source.
        src = src != null && src.equals("") ? null : src;
        animation = animation != null && animation.equals("") ? null : animation;

        Object eventParams = params.get("eventParams");
        String jsonEventParams = null;
        // eventParams is passed on as a JSON string, not as a map. Without it the fragment gets
        // null.
        if (eventParams != null) {
            Gson gson = new Gson();
            jsonEventParams = gson.toJson(eventParams);
        }

        Map<String, Object> modesMap = (Map<String, Object>) params.get("modes");

        // At least one target is needed: src wins over webView, and with neither the command is
        // only logged as invalid.
        if (src != null || webView != null) {

            webBridge.openScanner(src != null ? src : "", modesMap, (webView != null ? webView.getmSrc() : null)); // logging

            // Clears the highlighted menu item before the scanner covers the screen.
            backgroundMenuController.setActiveItem(null);
            if (src != null) {
                scannerController.showScannerFragment(src, jsonEventParams, animation, modesMap);
            } else {
                scannerController.showWebViewScanner(webView, animation, modesMap);
            }
        } else {
            Logger.warning(TAG, "The command 'openScanner' is not valid.");
        }
    }

    /**
     * callbackId names the picture in the scannerDidCaptureImage answer; width and height bound its
     * size; imageType is "JPG" or "PNG".
     */
    public Object scannerCaptureImage_spec(String command) {
        return new HashMap<String, Object>() {
            {
                put("callbackId", String.class);
                put("width", Double.class);
                put("height", Double.class);
                put("+imageType", String.class);
            }
        };
    }

    /**
     * The scanner takes the picture only in its imageCapturing mode (see openScanner's modes).
     */
    public void scannerCaptureImage(String command, Map<String, Object> params, SGWebView webView) {
        scannerController.captureImage((String) params.get("callbackId"),
                SGCommandHandlerUtil.getIntValue("width", params), SGCommandHandlerUtil.getIntValue("height", params),
                (String) params.get("imageType"));
    }
}
