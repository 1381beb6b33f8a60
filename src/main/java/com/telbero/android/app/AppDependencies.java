/*
 * Bundles the eight app-wide services that the app graph builds into one holder for the
 * application. Each field is final and set once in the constructor, and the class does nothing
 * beyond carrying them.
 */
package com.telbero.android.app;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.core.database.DatabaseManager;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.log.bridge.CrashLogListener;
import com.telbero.android.notification.NotificationCenter;

/**
 * The app-wide parts that the app graph (lib.di) hands the application.
 */
public final class AppDependencies {

    public final CrashLogListener crashLogListener;
    public final KeyValueStore preferences;
    public final PageCache pageCache;
    public final AppVariableController appVariableController;
    public final DatabaseManager databaseManager;
    /**
     * A second KeyValueStore beside preferences; both fields have the same type, so the compiler
     * cannot tell them apart.
     */
    public final KeyValueStore preferenceStore;
    public final NotificationCenter notificationCenter;
    public final CookieController cookieController;

    /**
     * Arguments are positional: passing preferences and preferenceStore the other way round still
     * compiles and puts each store in the other field.
     */
    public AppDependencies(CrashLogListener crashLogListener, KeyValueStore preferences, PageCache pageCache,
            AppVariableController appVariableController, DatabaseManager databaseManager, KeyValueStore preferenceStore,
            NotificationCenter notificationCenter, CookieController cookieController) {
        this.crashLogListener = crashLogListener;
        this.preferences = preferences;
        this.pageCache = pageCache;
        this.appVariableController = appVariableController;
        this.databaseManager = databaseManager;
        this.preferenceStore = preferenceStore;
        this.notificationCenter = notificationCenter;
        this.cookieController = cookieController;
    }
}
