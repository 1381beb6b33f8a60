package com.telbero.android.component;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import b.l;

import com.telbero.android.component.core.CoreModule;
import com.telbero.android.component.lifecycle.ActivityCallbacks;
import com.telbero.android.log.bridge.CrashLogListener;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogHandler;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.component.log.session.SessionStore;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.timelog.TimeLogRegistry;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.log.upload.service.UploadWorker;
import com.telbero.android.network.HttpClientHolder;
import com.telbero.android.network.TrackingService;
import com.telbero.android.component.settings.AppSettings;
import com.telbero.android.component.storage.KeyValueStore;

/**
 * Root dependency graph of the app. Each getter hands out one object from the graph; callers go
 * through these instead of constructing the types themselves.
 */
public abstract class AppComponent {

    /**
     * Every setter must be called before build(); a missing value makes build() throw
     * IllegalStateException rather than failing later during a lookup.
     */
    public interface Builder {
        Builder setApplication(Application application);

        Builder setCoreModule(CoreModule coreModule);

        Builder setContext(Context context);

        AppComponent build();
    }

    public abstract SessionStore getSessionStore();

    public abstract KeyValueStore getPreferences();
    public abstract CookieManager getCookieManager();
    public abstract AppSettings getAppSettings();

    public abstract TrackingService getRouter();
    /**
     * Returns the same instance that feeds the HTTP client holder, so a caller shares the
     * cookie-backed object used for requests.
     */
    public abstract l getHttpClient();

    public abstract HttpClientHolder getLogger();

    public abstract ServerLogHandler getConfigStore();
    public abstract ServerLogPublisher getCallbackRegistry();

    public abstract TimeLogPublisher getUrlBuilder();

    public abstract TimeLogRegistry getRequestHandler();

    public abstract CrashLogListener getEventTracker();

    /**
     * Unlike most getters here, the implementation builds a new instance on every call.
     */
    public abstract UploadModule getResponseParser();
    /**
     * Also built fresh on every call, together with its storage, compressor and client.
     */
    public abstract UploadWorker getNotificationFactory();

    public abstract WebBridge getCommandQueue();

    public abstract ActivityCallbacks getAnalyticsClient();


    /**
     * Taken from the core module once and cached for the component's lifetime.
     */
    public abstract boolean isDebugBuild();
}
