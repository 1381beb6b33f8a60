/*
 * Each get() builds a new SessionStore from the provided Context, and because SessionStore's
 * constructor deletes session.log, every call drops whatever that file held before.
 */
package com.telbero.android.core.log.store;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the SessionStore of the app's files folder.
 */
public final class SessionStoreFactory implements Factory<SessionStore> {

  private final Provider<Context> contextProvider;

  public SessionStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionStore get() {
    return new SessionStore(contextProvider.get());
  }
}
