/*
 * Declares the accessors the rest of the app uses to reach shared objects, an inject method that
 * fills in a TelberoApplication, and a Builder that takes the core component and the application.
 * DaggerAppComponent implements it. Some accessors are answered from singletons built inside the
 * component, and the rest are forwarded to the core component.
 */
package com.telbero.android.lib.di;

import android.app.Application;
import android.content.Context;

import okhttp3.CookieJar;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.bridge.WebBridge;

/**
 * Application-wide dependency graph, built on top of the core component.
 */
public interface AppComponent {

    Application getApplication();

    /**
     * DaggerAppComponent's version assigns the application's dependencies and settings fields.
     * Call it after build and before code reads those fields.
     */
    void inject(TelberoApplication application);

    Context getContext();

    com.telbero.android.core.storage.KeyValueStore getConfigStore();

    com.telbero.android.core.event.AppSettings getAppSettings();

    com.telbero.android.tracking.TrackingServiceManager getTrackingServiceManager();

    com.telbero.android.serverlog.ServerLogPublisher getServerLogPublisher();

    WebBridge getWebBridge();

    com.telbero.android.log.bridge.CrashLogListener getCrashLogListener();

    com.telbero.android.timelog.TimeLogPublisher getTimeLogPublisher();

    com.telbero.android.lib.core.cache.PageCache getCache();

    com.telbero.android.core.storage.KeyValueStore getPreferenceStore();

    com.telbero.android.notification.NotificationCenter getNotificationCenter();

    com.telbero.android.core.database.DatabaseManager getDatabaseManager();

    com.telbero.android.core.appvariable.AppVariableController getAppVariableController();

    /**
     * The HTTP client's cookie jar, taken from the core component, never null.
     */
    CookieJar getCookieJar();

    com.telbero.android.core.cookie.CookieController getCookieController();

    com.telbero.android.network.TrackingService getTrackingService();

    com.telbero.android.lib.ui.InterjectionView getInterjectionView();

    com.telbero.android.timelog.TimeLogRegistry getTimeLogRegistry();

    com.telbero.android.log.upload.service.UploadEventSubscriber getUploadEventSubscriber();

    boolean isDebuggable();

    /**
     * Both setters must be called before build. DaggerAppComponent.Builder rejects a null argument
     * at once, and build throws IllegalStateException if either value is missing.
     */
    interface Builder {

        Builder setCoreComponent(com.telbero.android.core.CoreComponent coreComponent);

        Builder setApplication(TelberoApplication application);

        AppComponent build();
    }
}
