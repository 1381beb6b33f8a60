/*
 * Method-less type under which the dispatcher factory provides the dispatcher.
 */
package com.telbero.android.serverlog;

public interface ServerLogHandler {}
