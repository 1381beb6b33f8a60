package com.telbero.android.lib.di;

import android.app.Application;
import android.content.Context;

import b.l;

import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.core.interjection.InterjectionController;
import com.telbero.android.log.bridge.WebBridge;

/**
 * Application-wide dependency graph, built on top of the core component.
 */
public interface AppComponent {

    /**
     * Returns the application passed to the builder; the same object also backs getContext.
     */
    Application getApplication();

    /**
     * Fills the application's dependencies and settings fields from this graph.
     */
    void inject(SGAbstractApplication application);

    Context getContext();

    com.telbero.android.core.storage.KeyValueStore getConfigStore();

    com.telbero.android.core.settings.AppSettings getAppSettings();

    com.telbero.android.tracking.TrackingServiceManager getTrackingServiceManager();

    com.telbero.android.lib.controller.navigation.Navigator getNavigator();

    com.telbero.android.serverlog.ServerLogPublisher getServerLogPublisher();

    WebBridge getWebBridge();

    com.telbero.android.log.bridge.CrashLogListener getCrashLogListener();

    com.telbero.android.timelog.TimeLogPublisher getTimeLogPublisher();

    com.telbero.android.lib.core.cache.PageCache getCache();

    com.telbero.android.lib.storage.PreferenceStore getPreferenceStore();

    com.telbero.android.notification.NotificationCenter getNotificationCenter();

    InterjectionController getInterjectionController();

    com.telbero.android.core.database.DatabaseManager getDatabaseManager();

    com.telbero.android.core.variables.AppVariableController getAppVariableController();

    /**
     * Shared HTTP client taken from the core component, never null.
     */
    l getHttpClient();

    com.telbero.android.core.cookie.CookieController getCookieController();

    com.telbero.android.network.TrackingService getTrackingService();

    com.telbero.android.core.interjection.InterjectionView getInterjectionView();

    com.telbero.android.timelog.TimeLogRegistry getTimeLogRegistry();

    com.telbero.android.log.upload.service.UploadEventSubscriber getUploadEventSubscriber();

    /**
     * Answers from the core component's debug-build flag, not from the application.
     */
    boolean isDebuggable();

    /**
     * Both the core component and the application must be set before build, or build throws
     * IllegalStateException.
     */
    interface Builder {

        Builder setCoreComponent(com.telbero.android.core.CoreComponent coreComponent);

        Builder setApplication(SGAbstractApplication application);

        AppComponent build();
    }
}
