package com.telbero.android.core.event;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger factory for the app's bus; each get() wraps a new EventBus, so callers cache it.
 */
public final class AppSettingsModule_ProvideAppSettingsFactory implements Factory<AppSettings> {

  /**
   * The factory is stateless, so one shared instance serves every create().
   */
  private static final AppSettingsModule_ProvideAppSettingsFactory INSTANCE =
      new AppSettingsModule_ProvideAppSettingsFactory();

  @Override
  public AppSettings get() {
    // With no-subscriber logging and NoSubscriberEvent off, events posted without listeners are
    // dropped silently.
    return new AppSettings(EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build());
  }

  public static AppSettingsModule_ProvideAppSettingsFactory create() {
    return INSTANCE;
  }
}
