package com.telbero.android.lib.controller.webview.event;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.Map;

/**
 * Handles calls to javascript plugin APIs
 */
public final class PluginEventDispatcher {
  private String tag = getClass().getSimpleName();
  private final CommandQueue messageBridge;
  private final WebViewHandler registry;

  public PluginEventDispatcher(CommandQueue bridge, WebViewHandler registry) {
    this.messageBridge = bridge;
    this.registry = registry;
  }

  /**
   * Sends a plugin event together with the id of the calling webview and the callback name,
   * joined as "webViewId:callbackName", and the optional response and error content.
   */
  public final void dispatchEvent(SGWebView view, String pluginProcedure, String callbackName, Object responseObject, String errorContent) {
    // The key joins the webview id and callback name with a colon, e.g. 42 and "onDone" give
    // "42:onDone"; deliverEventResponse splits this key apart again.
    Map<String, Object> data = PluginMessages.buildEvent(pluginProcedure, view.getUniqueIdAsString() + ":" + callbackName, responseObject, errorContent);
    messageBridge.sendEvent(data);
  }

  /**
   * Looks up the webview from the "webViewId:callbackName" key and passes the response and
   * error objects to its callback.
   */
  public final void deliverEventResponse(String pluginProcedure, Object responseDataObject, Object responseErrorObject) {
    // Keys that do not split into exactly two parts, such as a callback name with a colon in it,
    // are dropped without a log.
    String[] callee = pluginProcedure.split(":");
    if (callee.length == 2) {
      String webViewUniqueIdentifier = callee[0];
      String pluginCallbackName = callee[1];
      // parseLong throws NumberFormatException if the first part is not a number.
      SGWebView webview = registry.getWebView(Long.parseLong(webViewUniqueIdentifier));
      if (webview != null) {
        webview.getEventCallHelper().pipelineResponse(responseErrorObject, pluginCallbackName, responseDataObject);
      } else {
        Logger.warning(tag, "can not prepareSGEventPipelineResponse => found no SGWebView with webViewUniqueIdentifier: " + webViewUniqueIdentifier);
      }
    }
  }
}
