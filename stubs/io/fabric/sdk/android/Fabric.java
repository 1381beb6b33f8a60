// Stand-in for the Fabric SDK's Fabric: keeps the kits it was built with and serves them to getKit
// once with() has made it the shared instance. Nothing leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

  private static volatile Fabric singleton;

  private final Context context;
  private final List<Kit> kits;
  private final String appIdentifier;
  private final boolean debuggable;

  Fabric(Context context, List<Kit> kits, String appIdentifier, boolean debuggable) {
    this.context = context;
    this.kits = kits;
    this.appIdentifier = appIdentifier;
    this.debuggable = debuggable;
  }

  /**
   * Makes fabric the shared instance, unless one is set already; returns the shared instance.
   */
  public static Fabric with(Fabric fabric) {
    // The kits are only stored; the Fabric SDK also starts each kit when with() sets up the shared
    // instance.
    synchronized (Fabric.class) {
      if (singleton == null) {
        singleton = fabric;
      }
      return singleton;
    }
  }

  public static <T extends Kit> T getKit(Class<T> type) {
    Fabric fabric = singleton;
    if (fabric != null) {
      for (Kit kit : fabric.kits) {
        if (type.isInstance(kit)) {
          return type.cast(kit);
        }
      }
    }
    // Before with() has set a shared instance, this stub returns null, whereas the Fabric SDK
    // throws an IllegalStateException because Fabric was not initialized.
    return null;
  }

  public static class Builder {
    private final Context context;
    private List<Kit> kits;
    private String appIdentifier;
    private boolean debuggable;

    public Builder(Context context) {
      if (context == null) {
        throw new IllegalArgumentException("Context must not be null.");
      }
      this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Builder kits(Kit... kits) {
      if (this.kits != null) {
        throw new IllegalStateException("Kits already set.");
      }
      this.kits = new ArrayList<>(Arrays.asList(kits));
      return this;
    }

    public Builder appIdentifier(String appIdentifier) {
      if (appIdentifier == null) {
        throw new IllegalArgumentException("appIdentifier must not be null.");
      }
      if (this.appIdentifier != null) {
        throw new IllegalStateException("appIdentifier already set.");
      }
      this.appIdentifier = appIdentifier;
      return this;
    }

    public Builder debuggable(boolean debuggable) {
      this.debuggable = debuggable;
      return this;
    }

    public Fabric build() {
      return new Fabric(context, kits == null ? new ArrayList<Kit>() : kits,
          appIdentifier == null ? context.getPackageName() : appIdentifier, debuggable);
    }
  }
}
