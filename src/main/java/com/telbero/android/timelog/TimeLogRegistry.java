/*
 * Lets listeners be added to the time log dispatcher after construction.
 */
package com.telbero.android.timelog;

public interface TimeLogRegistry {

  boolean addListener(TimeLogListener listener);
}
