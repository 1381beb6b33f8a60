/*
 * Carries JavaScript calls and plugin responses between native code and webviews. sendWebViewCall
 * and sendPluginCall serialize through JsPayloadBuilder and hand the JSON to the CommandQueue.
 * sendPluginResponse and sendWidgetCall go the other way: they find the target webview by the id
 * in the header's "webview" entry, build a script and evaluate it in that webview. If the webview
 * is gone, sendWidgetCall answers through sendPluginCall with a WebViewNotFound error.
 */
package com.telbero.android.lib.controller.webview.javascript;

import android.webkit.ValueCallback;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is just used for executing javascript functions within the JavaSCript context of a
 * webview.
 */
public final class JsCallBridge {
  String tag = getClass().getSimpleName();
  private final CommandQueue bridge;

  public JsCallBridge(CommandQueue bridge) {
    this.bridge = bridge;
  }

  public final void sendWebViewCall(SGWebView view, Map<String, Object> context, Map<String, Object> header, String call, List<Object> arguments) {
    // Mutates the caller's context map so the call carries its webview id as a string, which later
    // lets responses be routed back to this view.
    context.put("webview", String.valueOf(view.getUniqueId()));

    String json = JsPayloadBuilder.buildCall(context, header, call, arguments);
    bridge.sendCall(json);
  }

  public final void sendPluginResponse(Map<String, Object> context, Map<String, Object> header, List<Object> arguments, Map<String, Object> error) {
    // Removing the entry takes the id out of the header before the response is built; a missing or
    // non-numeric value makes Long.valueOf throw NumberFormatException.
    long webViewId = Long.valueOf((String) header.remove("webview"));

    Logger.verbose(tag, "remotePluginProcedureCallResponse webview id: " + webViewId);
    SGWebView webView = TelberoApplication.getInstance().controllers.webViewHandler.getWebView(webViewId);

    // With no registered webview the response is only logged and dropped, and nothing is sent
    // back, unlike sendWidgetCall.
    if (null != webView) {
      Logger.verbose(tag, "webView found for id: " + webViewId);
      String jScall = JsPayloadBuilder.buildScript("remotePluginProcedureCallResponse", JsPayloadBuilder.buildResponse(context, header, arguments, error));
      Logger.error(tag, "jsCall -> " + jScall, false);
      // evaluateJavascript runs asynchronously; the callback only logs and ignores the returned
      // value.
      webView.evaluateJavascript(jScall, new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
          Logger.error(tag, "jsCall -> got callback", false);
        }
      });
    } else {
      Logger.warning(tag, "webView could not found for id: " + webViewId);
    }
  }

  /**
   * With this method a javascript event for a sgWidget is called
   */
  public final void sendWidgetCall(Map<String, Object> context, Map<String, Object> header, String method, List<Object> parameters) {
    long webViewId = Long.valueOf((String) header.remove("webview"));

    Logger.verbose(tag, "remotePluginProcedureCallResponse webview id: " + webViewId);
    SGWebView webView = TelberoApplication.getInstance().controllers.webViewHandler.getWebView(webViewId);

    if (null != webView) {
      String jScall = JsPayloadBuilder.buildScript("remoteWidgetProcedureCall", JsPayloadBuilder.buildCall(context, header, method, parameters));
      Logger.error(tag, "jsCall -> " + jScall, false);
      webView.evaluateJavascript(jScall, new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
          Logger.error(tag, "jsCall -> got callback", false);
        }
      });
    } else {
      Logger.warning(tag, "webView could not found for id: " + webViewId);
      // The error goes back through the bridge because no webview is left to take it.
      sendPluginCall(context, header, null, new HashMap<String, Object>() {
        {
          put("type", "WebViewNotFound");
          put("message", "WebView not found");
        }
      });
    }
  }


  public final void sendPluginCall(Map<String, Object> context, Map<String, Object> header, List<Object> arguments, Map<String, Object> error) {
    // Arguments are passed on as given, including null from the widget fallback, and the JSON goes
    // to the bridge as a response, not a call.
    String json = JsPayloadBuilder.buildResponse(context, header, arguments, error);
    bridge.sendResponse(json);
  }
}
