/*
 * Handles two deep-link commands that arrive with a web view. deepLinkResponse records the link
 * serial and runs the given command list through the inherited performCommands.
 * deepLinkResponseFinished reports the serial as finished to the application's deep-link
 * controller. Each handler has a _spec partner that names the keys it reads and the classes it
 * casts them to.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SGCommandHandler_1_2 extends SGCommandHandler_1_1 {

  private static final String TAG = SGCommandHandler_1_2.class.getSimpleName();

  /**
   * Returns a new anonymous HashMap subclass on each call, and that map keeps a reference to this
   * handler.
   */
  public Object deepLinkResponse_spec(final String cmd) {

    return new HashMap<String, Object>() {
      {
        put("linkSerial", Double.class);
        put("cmds", List.class);
      }
    };
  }

  @SuppressWarnings("unchecked")
  public void deepLinkResponse(final String cmd, Map<String, Object> params,
      final SGWebView webview) {

    // A value that is not a Double throws ClassCastException here. The intValue below truncates,
    // so 4.9 becomes serial 4.
    Double linkSerial = (Double) params.get("linkSerial");

    List cmds = (List) params.get("cmds");

    // The serial is stored before the commands run. If either key is missing, nothing is stored or
    // run, and only a debug line is logged.
    if (linkSerial != null && cmds != null) {
      TelberoApplication.getInstance().controllers.deepLinkController.setLastReceivedSerial(linkSerial.intValue());
      super.performCommands(cmds, webview);

    } else {
      Logger.debug(TAG, "The command 'deepLinkResponse' is not valid.");
    }
  }

  public Object deepLinkResponseFinished_spec(final String cmd) {

    return new HashMap<String, Object>() {
      {
        put("linkSerial", Double.class);
      }
    };
  }

  public void deepLinkResponseFinished(final String cmd, Map<String, Object> params,
      final SGWebView webview) {

    Double linkSerial = (Double) params.get("linkSerial");

    if (linkSerial != null) {
      TelberoApplication.getInstance().controllers.deepLinkController.onDeepLinkFinished(linkSerial.intValue());

    } else {
      Logger.debug(TAG, "The command 'deepLinkResponseFinished' is not valid.");
    }
  }

}
