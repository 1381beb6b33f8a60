/*
 * Receives dispatched server log messages, split into error and debug.
 */
package com.telbero.android.serverlog;

public interface ServerLogListener {

  void onError(String message);

  void onDebug(String message);

}
