package com.telbero.android.tracking;

/** A tracker that frees what it holds when the dispatcher removes it. */
public interface ReleasableTracker {
  /**
   * Frees what the tracker holds, such as its SDK connection.
   */
  void release();
}
