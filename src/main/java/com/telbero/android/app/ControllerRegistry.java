package com.telbero.android.app;

import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.data.DataRequestController;
import com.telbero.android.lib.controller.data.DataResponseController;
import com.telbero.android.lib.controller.deeplink.DeepLinkController;
import com.telbero.android.lib.controller.identity.IdentityController;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.lifecycle.LifecycleController;
import com.telbero.android.lib.controller.location.LocationController;
import com.telbero.android.lib.controller.push.PushHandler;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.startup.DeferredTaskController;
import com.telbero.android.lib.controller.startup.StartupManager;
import com.telbero.android.lib.controller.startup.StartupTaskController;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.controller.webview.WebViewHandler;
import com.telbero.android.lib.controller.webview.event.broadcast.BufferingEventBroadcaster;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.controller.webview.javascript.JsCallBridge;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.controller.webview.storage.WebStorageBridge;
import com.telbero.android.resourcemonitor.ResourceMonitorManager;
import com.telbero.android.tracking.TrackingServiceManager;

/**
 * The controllers that the commands reach through TelberoApplication.getInstance().controllers,
 * created by the app. The app-wide ones are made here; those that need the Activity are set when
 * the activity component is built.
 */
public class ControllerRegistry {

    /** Web views registered for events (broadcastEvent, registerEvents). */
    public ViewEventBroadcaster viewEventBroadcaster = new ViewEventBroadcaster();

    /** Commands to the server side: page loads, deep links, data requests, plugin calls. */
    public CommandQueue commandQueue = new CommandQueue(TelberoApplication.getInstance().coreComponent.getHttpClientHolder());

    /** Events for the page held back until the splash screen is hidden (the app start's logTime). */
    public BufferingEventBroadcaster bufferingEventBroadcaster = new BufferingEventBroadcaster(viewEventBroadcaster);

    /** The app's tracking dispatcher (tracking commands, intro slider) and the factory of its trackers. */
    public TrackingServiceManager trackingServiceManager;
    /**
     * The eager fields are set in declaration order when the registry is constructed. commandQueue
     * reads TelberoApplication.getInstance().coreComponent, so a registry built before onCreate
     * has set that field fails. bufferingEventBroadcaster takes viewEventBroadcaster, so it has to
     * stay declared after it. The trackers reach this factory through addConfiguredTrackers in
     * onCreate.
     */
    public TrackingServiceFactory trackingServiceFactory = new TrackingServiceFactory();

    /** get/setWebStorageEntry. */
    public WebStorageBridge webStorageController;

    /** Plugin and widget procedure calls. */
    public JsCallBridge jsCallBridge;

    /** Finds web views by their unique id. */
    public WebViewHandler webViewHandler;

    /** start/stopMonitoringResources. */
    public ResourceMonitorManager resourceMonitor;

    /** Splash shown/hidden to the lifecycle callbacks. */
    public LifecycleController lifecycleController = new LifecycleController();

    /** Told when the splash screen is hidden. */
    public StartupManager startupController;
    /**
     * The application's onCreate does not assign this field or the next one, so both stay null
     * until something outside this class sets them.
     */
    public StartupTaskController startupTaskController;
    public DeferredTaskController deferredTaskController;

    /** setPage, sendDataRequest. */
    public DataRequestController dataRequestController;

    /** dataResponse. */
    public DataResponseController dataResponseController;

    /** preloadView. */
    public PreloadManager preloadController;

    /** deepLinkResponse(+Finished). */
    public DeepLinkController deepLinkController;

    /** logIn/logOutWithIdentityService. */
    public IdentityController identityController;

    /** getPushNotificationToken, pushNotificationResponseFinished. */
    public PushRegistrar pushRegistrar;
    /**
     * The application's onCreate does not assign this field either. It is paired with
     * pushRegistrar above.
     */
    public PushHandler pushNotificationController;

    /** getLocation. */
    public LocationController locationController;

    /** Intercom, made visible when the splash screen is hidden. */
    public IntercomManager intercomManager;

    /**
     * Returns null until the application's onCreate has assigned intercomManager.
     */
    public IntercomManager getIntercomManager() {
        return intercomManager;
    }
}
