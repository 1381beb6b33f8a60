/*
 * Builds a new UploadEventSubscriber on each get() from the app settings and upload worker that
 * its two providers return at that moment.
 */
package com.telbero.android.lib.di.module.app;

import com.telbero.android.core.event.AppSettings;
import com.telbero.android.log.upload.service.UploadEventSubscriber;
import com.telbero.android.log.upload.service.UploadWorker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadEventSubscriberFactory implements Factory<UploadEventSubscriber> {
  private final Provider appSettingsProvider;
  private final Provider uploadWorkerProvider;

  public UploadEventSubscriberFactory(Provider appSettingsProvider, Provider uploadWorkerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.uploadWorkerProvider = uploadWorkerProvider;
  }

  @Override
  public UploadEventSubscriber get() {
    // The raw providers' values are cast to AppSettings and UploadWorker, so a provider of another
    // type throws ClassCastException here, inside get().
    return new UploadEventSubscriber((AppSettings) appSettingsProvider.get(), (UploadWorker) uploadWorkerProvider.get());
  }
}
