/*
 * Supplies LogWriter objects for dependency injection. Both get() and provideLogWriter() construct
 * a new writer on every call, so no writer is shared.
 */
package com.telbero.android.log.upload.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that creates a new {@link LogWriter}.
 */
public final class LogWriterFactory implements Factory {
  private static final LogWriterFactory INSTANCE = new LogWriterFactory();

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        new LogWriter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LogWriter provideLogWriter() {
    return Preconditions.checkNotNull(
        new LogWriter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
