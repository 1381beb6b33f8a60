/*
 * get() builds a new NotificationCenter on every call and create() just returns a new factory, so
 * instances are shared only if a caller caches them.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.notification.NotificationCenter;

import dagger.internal.Factory;

public final class NotificationCenterFactory implements Factory<NotificationCenter> {

  public static NotificationCenterFactory create() {
    return new NotificationCenterFactory();
  }

  @Override
  public NotificationCenter get() {
    return new NotificationCenter();
  }
}
