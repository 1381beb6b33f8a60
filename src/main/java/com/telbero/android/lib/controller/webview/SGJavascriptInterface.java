package com.telbero.android.lib.controller.webview;

import android.webkit.JavascriptInterface;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandlerHelper;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * Class for handling all javascript calls received from JS bridge.
 */
public class SGJavascriptInterface {

    /**
     * Bridge object exposed to page JavaScript; only annotated methods are reachable from the
     * page.
     */
    private String logTag = getClass().getSimpleName();
    private SGWebView webView;
    private SGCommandHandlerHelper commandHandlerHelper;

    public SGJavascriptInterface(SGWebView webView, SGCommandHandlerHelper commandHandlerHelper) {
        this.webView = webView;
        this.commandHandlerHelper = commandHandlerHelper;
    }

    /**
     * Called from the embedded JavaScript code to provide a list of commands from the webview for
     * processing.
     *
     * @param cmds    The json string of the commands from the webview
     * @param version Indicate which version of json command type
     */
    @JavascriptInterface
    public void dispatchCommandsStringForVersion(String cmds, String version) {
        // Logs the full command text at verbose level before dispatch.
        Logger.verbose(logTag, "Call commands on JS Bridge -> " + version + " cmds -> " + cmds);
        // Runs on the JavaScript bridge thread, not the main thread; the helper receives the raw
        // string and version unchanged.
        commandHandlerHelper.performCommandsFromCommandList(webView, version, cmds);
    }
}
