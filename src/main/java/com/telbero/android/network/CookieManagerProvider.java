/*
 * Supplies the process-wide WebView CookieManager through a shared Dagger factory instance or a
 * static shortcut. Both paths return CookieManager.getInstance() after a null check.
 */
package com.telbero.android.network;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerProvider implements Factory<CookieManager> {

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  private static final CookieManagerProvider INSTANCE = new CookieManagerProvider();

  @Override
  public final CookieManager get() {
    return Preconditions.checkNotNull(CookieManager.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CookieManagerProvider getInstance() {
    return INSTANCE;
  }

  public static CookieManager getCookieManager() {
    return Preconditions.checkNotNull(CookieManager.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
