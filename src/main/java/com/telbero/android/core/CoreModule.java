package com.telbero.android.core;

/**
 * Inputs of the core component that come from the app: the app identifier that the crash kit
 * reports under, and whether this is a debug build.
 */
public final class CoreModule {

  /**
   * Read only by the two CoreModule factories in this package.
   */
  final String appIdentifier;
  final boolean debugBuild;

  /**
   * In the app, both values come from AppConfig after init.
   */
  public CoreModule(String appIdentifier, boolean debugBuild) {
    this.appIdentifier = appIdentifier;
    this.debugBuild = debugBuild;
  }
}
