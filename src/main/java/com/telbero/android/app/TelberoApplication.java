package com.telbero.android.app;

import android.app.Application;
import android.content.Context;

import com.telbero.android.component.DaggerAppComponent;
import com.telbero.android.core.CoreComponent;
import com.telbero.android.core.CoreModule;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.core.event.AppSettings;
import com.telbero.android.core.event.NotificationEvent;
import com.telbero.android.core.event.NotificationType;
import com.telbero.android.core.database.DatabaseHelper;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.lib.controller.intercom.IntercomHelper;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.push.PushNotificationHelper;
import com.telbero.android.lib.controller.startup.StartupManager;
import com.telbero.android.lib.core.cache.PageCache;
import com.telbero.android.lib.core.cache.sqlite.SqliteCacheStore;
import com.telbero.android.lib.core.page.PageRequestManager;
import com.telbero.android.lib.controller.data.DataRequestController;
import com.telbero.android.lib.controller.data.DataResponseController;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.controller.webview.javascript.JsCallBridge;
import com.telbero.android.lib.controller.webview.storage.WebStorageBridge;
import com.telbero.android.lib.di.AppComponent;
import com.telbero.android.lib.controller.tracking.timing.AppStartTracker;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.log.Logger;
import com.telbero.android.log.upload.service.UploadEventSubscriber;
import com.telbero.android.notification.NotificationCenter;
import com.telbero.android.resourcemonitor.ResourceMonitorHooks;
import com.telbero.android.resourcemonitor.ResourceMonitorManager;
import com.telbero.android.serverlog.ServerLogPublisher;

import java.lang.ref.WeakReference;

/**
 * The app singleton: the Application class that the manifest names. The code reaches it as
 * TelberoApplication, SGAbstractApplication, CoreApplication and AppDelegate; those callers are
 * pointed here.
 */
public class TelberoApplication extends Application {

    /**
     * Null until onCreate runs, and getInstance() returns it as it stands.
     */
    public static TelberoApplication instance;

    /** The Activity in front, set by SGActivityAbstract.onCreate. */
    public static WeakReference<SGActivityAbstract> currentActivity;

    /** The controllers that the commands reach. */
    public ControllerRegistry controllers;

    /** The infrastructure graph: bus, logs, HTTP, crash kit; built first in onCreate. */
    public CoreComponent coreComponent;

    /** The app's preferences (the core component's KeyValueStore). */
    public KeyValueStore preferences;

    /** Reports errors to the server log (LogUrls.errorUrl). */
    public ServerLogPublisher serverLogger;

    /** Delivers the resource monitor's and the web views' notifications. */
    public NotificationCenter notificationCenter;

    /** Uploads the debug logs once setDebugLoggingEnabled has switched it on. */
    public UploadEventSubscriber uploadEventSubscriber;

    /** The app's bus, set by the app graph's inject (the core component's AppSettings). */
    public AppSettings settings;

    /** What the app graph hands the application (its inject). */
    public AppDependencies dependencies;

    /** The app graph built on the core component (lib.di). */
    public AppComponent appComponent;

    /** The cached pages and variables. */
    public PageCache pageCache;

    /** Reads the app variables (push token ...) from the page cache's database. */
    public DatabaseHelper databaseHelper;

    /** Runs the app's start; holds the safe boot state. */
    public StartupManager startupManager;

    /** The main screen's parts that app-wide controllers reach (interjection overlay, page requester). */
    public final AppCore core = new AppCore();

    public static TelberoApplication getInstance() {
        return instance;
    }

    /**
     * Dereferences instance, so a call before onCreate has set it throws NullPointerException.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Null when no Activity has been set or when the held Activity has been garbage-collected.
     */
    public static SGActivityAbstract getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because code run below, such as ControllerRegistry's field
        // initializers, reaches the app through getInstance().
        instance = this;
        // Has to run before the component is built: CoreModule is given AppConfig.appIdentifier
        // and AppConfig.debug, which are null and false until init has filled them.
        AppConfig.init(this);
        coreComponent = DaggerAppComponent.builder()
                .setApplication(this)
                .setCoreModule(new CoreModule(AppConfig.appIdentifier, AppConfig.debug))
                .setContext(this)
                .build();
        // the id that the default parameters and the crash kit's keys carry
        AppConfig.deviceId = String.valueOf(coreComponent.getDeviceInfo().getDeviceId());
        // Needs coreComponent. It runs before any controller is made, so Logger already has its
        // bus and sink while they are constructed.
        startInfrastructure();
        // Must follow coreComponent, because the registry's commandQueue initializer reads
        // getInstance().coreComponent.
        controllers = new ControllerRegistry();
        pageCache = new SqliteCacheStore();
        // Takes pageCache, so it has to come after the line above.
        databaseHelper = new DatabaseHelper(pageCache);
        // This is the lib.di DaggerAppComponent, a different class from the
        // com.telbero.android.component one used above; hence the full name. It is built on the
        // core component, so it has to come after it.
        appComponent = com.telbero.android.lib.di.DaggerAppComponent.builder()
                .setCoreComponent(coreComponent).setApplication(this).build();
        appComponent.inject(this);
        // the app graph's one notification center and one upload service (the activity gets them too)
        notificationCenter = appComponent.getNotificationCenter();
        uploadEventSubscriber = appComponent.getUploadEventSubscriber();
        // Uses notificationCenter, so it has to follow the line that reads it from the app graph.
        controllers.resourceMonitor = new ResourceMonitorManager(notificationCenter, new ResourceMonitorHooks());
        startupManager = new StartupManager();
        // The same StartupManager is used both here and as the application's startupManager.
        controllers.startupController = startupManager;
        controllers.webStorageController = new WebStorageBridge(pageCache, new JsonSerializer());
        controllers.jsCallBridge = new JsCallBridge(controllers.commandQueue);
        core.pageRequester = new PageRequestManager(controllers.commandQueue, pageCache);
        // Takes core.pageRequester, so the requester has to be made on the line before.
        controllers.dataRequestController = new DataRequestController(core.pageRequester, controllers.commandQueue);
        controllers.dataResponseController = new DataResponseController();
        // the app graph's one tracking dispatcher, given the trackers that the app's configuration names
        controllers.trackingServiceManager = appComponent.getTrackingServiceManager();
        // Adds the configured trackers to the manager, which therefore has to be assigned first.
        controllers.trackingServiceFactory.addConfiguredTrackers(controllers.trackingServiceManager);
        // Events for the page wait for the hidden splash screen; the app start's timing is one.
        controllers.lifecycleController.addListener(controllers.bufferingEventBroadcaster);
        controllers.intercomManager = new IntercomManager(this, controllers.viewEventBroadcaster, new IntercomHelper());
        // a push token saved before reaches Facebook once
        PushNotificationHelper.registerSavedPushId();
        // Made after the buffering broadcaster listens to the lifecycle, so the start timing it
        // sends is held until the splash screen is hidden.
        new AppStartTracker(coreComponent.getTimeLogRegistry(), controllers.bufferingEventBroadcaster, coreComponent.getDeviceInfo());
    }

    /**
     * The UI went to the background: announced on the bus, which stops the debug-log uploads.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN stands for the UI leaving the foreground; other levels post
        // nothing. The null check covers a call that comes before onCreate has built the
        // component.
        if (level == TRIM_MEMORY_UI_HIDDEN && coreComponent != null) {
            coreComponent.getAppSettings().post(new NotificationEvent(NotificationType.APPLICATION_DID_ENTER_BACKGROUND));
        }
    }

    /**
     * Hands Logger its bus and sink and registers the bus subscribers (server log, time log, crash
     * log); the debug-log upload service is started with the app graph in onCreate.
     */
    private void startInfrastructure() {
        AppSettings bus = coreComponent.getAppSettings();
        // The Logger statics are set before the subscribers are registered.
        Logger.eventBus = bus;
        Logger.sink = coreComponent.getSessionStore();
        // Each of the three receives posts on the bus only once it has been registered here.
        bus.register(coreComponent.getServerLogHandler());
        bus.register(coreComponent.getTimeLogRegistry());
        bus.register(coreComponent.getCrashLogListener());
        preferences = coreComponent.getPreferences();
        serverLogger = coreComponent.getServerLogPublisher();
    }
}
