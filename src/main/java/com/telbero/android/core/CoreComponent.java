/*
 * Declares the app's infrastructure graph as abstract getters, built through its Builder from the
 * Application, a CoreModule holding the app identifier and debug flag, and the Context.
 * TelberoApplication builds it first in onCreate. It then takes the bus, log handlers, session
 * store, preferences and device id from it, and the command queue takes its HTTP client, before
 * the controllers that depend on them are made.
 */
package com.telbero.android.core;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.core.device.DeviceInfo;
import com.telbero.android.core.event.AppSettings;
import com.telbero.android.core.log.store.SessionStore;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.ui.InterjectionView;
import com.telbero.android.log.bridge.CrashLogListener;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogHandler;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.timelog.TimeLogRegistry;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.log.upload.service.UploadWorker;
import com.telbero.android.network.HttpClientHolder;
import com.telbero.android.network.TrackingService;

import okhttp3.CookieJar;

public abstract class CoreComponent {

    /**
     * Each setter returns the builder so the calls chain; the application's start sets all three
     * inputs and then calls build().
     */
    public interface Builder {
        Builder setApplication(Application application);

        Builder setCoreModule(CoreModule coreModule);

        Builder setContext(Context context);

        CoreComponent build();
    }

    /**
     * The sink that Logger writes to, set at start.
     */
    public abstract SessionStore getSessionStore();

    public abstract KeyValueStore getPreferences();
    public abstract CookieManager getCookieManager();
    /**
     * The bus that Logger posts to; at start the server log handler, the time log registry and the
     * crash log listener are registered on it.
     */
    public abstract AppSettings getAppSettings();

    public abstract TrackingService getTrackingService();
    public abstract CookieJar getCookieJar();

    /**
     * The HTTP client holder that the command queue is constructed with.
     */
    public abstract HttpClientHolder getHttpClientHolder();

    public abstract ServerLogHandler getServerLogHandler();
    public abstract ServerLogPublisher getServerLogPublisher();

    public abstract TimeLogPublisher getTimeLogPublisher();

    public abstract TimeLogRegistry getTimeLogRegistry();

    public abstract CrashLogListener getCrashLogListener();

    public abstract UploadModule getUploadModule();
    public abstract UploadWorker getUploadWorker();

    public abstract WebBridge getWebBridge();

    public abstract ActivityCallbacks getActivityCallbacks();

    /**
     * The texts of the interjection overlay, from the app's resources.
     */
    public abstract InterjectionView getInterjectionView();

    /**
     * The one DeviceInfo, so that its first-start answer holds for the whole run.
     */
    public abstract DeviceInfo getDeviceInfo();

    /**
     * Cookies of the web views, in the cookie store that getCookieJar() shares.
     */
    public abstract CookieController getCookieController();


    public abstract boolean isDebugBuild();
}
