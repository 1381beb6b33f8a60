/*
 * Integer log levels; the dispatcher treats only ERROR specially.
 */
package com.telbero.android.serverlog;

public final class ServerLogLevel {

  protected ServerLogLevel() {}

  public final static int DEBUG = 1;

  public final static int ERROR = 2;
}
