/*
 * Supplies the debug-build flag held by a CoreModule to the graph.
 */
package com.telbero.android.core;

import dagger.internal.Factory;

/**
 * Provides the core module's debug-build flag.
 */
public final class CoreModuleBooleanFactory implements Factory<Boolean> {

  private final CoreModule module;

  public CoreModuleBooleanFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // Reads the module's field on each call and autoboxes it.
    return module.debugBuild;
  }
}
