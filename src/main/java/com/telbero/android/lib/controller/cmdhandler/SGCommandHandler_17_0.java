package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.brightness.ScreenBrightnessController;
import com.telbero.android.lib.controller.webview.WebViewFactory;

/**
 * Version 17.0 of the command handler. It adds the web view factory and the screen brightness
 * controller to the injected fields and no command.
 */
public class SGCommandHandler_17_0 extends SGCommandHandler_15_0 {
    /**
     * Package-private, so the members injector in this package can set them directly.
     */
    WebViewFactory webViewFactory;
    ScreenBrightnessController screenBrightnessController;

    public SGCommandHandler_17_0() {
    }
}
