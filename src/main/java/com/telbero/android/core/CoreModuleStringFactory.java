/*
 * Supplies the app identifier held by a CoreModule to the graph.
 */
package com.telbero.android.core;

import dagger.internal.Factory;

/**
 * Provides the core module's app identifier.
 */
public final class CoreModuleStringFactory implements Factory<String> {

  private final CoreModule module;

  public CoreModuleStringFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Returns the module's value as given, null included.
    return module.appIdentifier;
  }
}
