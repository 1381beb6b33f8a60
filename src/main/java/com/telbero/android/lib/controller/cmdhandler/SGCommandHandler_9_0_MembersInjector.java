/*
 * Fills the dependencies of an SGCommandHandler_9_0 instance from sixteen providers that are held
 * from construction onward. create and the constructor only store the providers, and nothing is
 * built until injectMembers runs. That method calls get once on each provider, in field order, and
 * passes each value to a static setter. The setters are split as nine on
 * SGCommandHandler_1_0_MembersInjector, one on the 2_0 injector, two each on the 5_0 and 7_0
 * injectors, one on the 8_0 injector, and injectPipelineController in this class.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.controller.webview.event.PluginEventDispatcher;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackingServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SGCommandHandler_9_0_MembersInjector implements MembersInjector<SGCommandHandler_9_0> {
    /**
     * Every field is final and set once in the constructor, so an injector keeps the same sixteen
     * providers for its whole life. To change where a value comes from, build a new injector
     * through create.
     */
    private final Provider<ActivityHelper> activityHelperProvider;
    /**
     * Field names come from the ancestor setters they feed, not from the provided types.
     * debugLogEventFactoryProvider, for instance, supplies an UploadModule. Keep each provider paired
     * with its setter in injectMembers and not matched by name alone.
     */
    private final Provider<WebBridge> webBridgeProvider;
    private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
    private final Provider<ServerLogPublisher> serverLogPublisherProvider;
    private final Provider<AppVariableController> appVariableControllerProvider;
    private final Provider<KeyboardController> keyboardControllerProvider;
    private final Provider<TabController> navigationStackControllerProvider;
    private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;
    private final Provider<ScannerControl> scannerControllerProvider;
    private final Provider<CommandRegistry> commandRegistryProvider;
    private final Provider<TrackingServiceManager> trackingServiceManagerProvider;
    private final Provider<TrackingServiceFactory> trackingServiceFactoryProvider;
    private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
    private final Provider<AppPermissionController> appPermissionControllerProvider;
    private final Provider<UploadModule> debugLogEventFactoryProvider;
    private final Provider<PluginEventDispatcher> pipelineControllerProvider;

    /**
     * Only assigns the providers and never calls get here, so no dependency is created at
     * construction. A null provider is only noticed when injectMembers calls get on it.
     */
    public SGCommandHandler_9_0_MembersInjector(final Provider<ActivityHelper> activityHelperProvider,
            final Provider<WebBridge> webBridgeProvider,
            final Provider<TimeLogPublisher> timeLogEventFactoryProvider,
            final Provider<ServerLogPublisher> serverLogPublisherProvider,
            final Provider<AppVariableController> appVariableControllerProvider,
            final Provider<KeyboardController> keyboardControllerProvider,
            final Provider<TabController> navigationStackControllerProvider,
            final Provider<BackgroundMenuController> backgroundMenuControllerProvider,
            final Provider<ScannerControl> scannerControllerProvider,
            final Provider<CommandRegistry> commandRegistryProvider,
            final Provider<TrackingServiceManager> trackingServiceManagerProvider,
            final Provider<TrackingServiceFactory> trackingServiceFactoryProvider,
            final Provider<SGServerCommandFactory> serverCommandFactoryProvider,
            final Provider<AppPermissionController> appPermissionControllerProvider,
            final Provider<UploadModule> debugLogEventFactoryProvider,
            final Provider<PluginEventDispatcher> pipelineControllerProvider) {
        this.activityHelperProvider = activityHelperProvider;
        this.webBridgeProvider = webBridgeProvider;
        this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
        this.serverLogPublisherProvider = serverLogPublisherProvider;
        this.appVariableControllerProvider = appVariableControllerProvider;
        this.keyboardControllerProvider = keyboardControllerProvider;
        this.navigationStackControllerProvider = navigationStackControllerProvider;
        this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
        this.scannerControllerProvider = scannerControllerProvider;
        this.commandRegistryProvider = commandRegistryProvider;
        this.trackingServiceManagerProvider = trackingServiceManagerProvider;
        this.trackingServiceFactoryProvider = trackingServiceFactoryProvider;
        this.serverCommandFactoryProvider = serverCommandFactoryProvider;
        this.appPermissionControllerProvider = appPermissionControllerProvider;
        this.debugLogEventFactoryProvider = debugLogEventFactoryProvider;
        this.pipelineControllerProvider = pipelineControllerProvider;
    }

    /**
     * Static factory with the same parameter list as the constructor. Each parameter has a
     * different Provider type argument, so passing two of them in swapped positions fails to
     * compile rather than injecting the wrong object.
     */
    public static MembersInjector<SGCommandHandler_9_0> create(final Provider<ActivityHelper> activityHelperProvider,
            final Provider<WebBridge> webBridgeProvider,
            final Provider<TimeLogPublisher> timeLogEventFactoryProvider,
            final Provider<ServerLogPublisher> serverLogPublisherProvider,
            final Provider<AppVariableController> appVariableControllerProvider,
            final Provider<KeyboardController> keyboardControllerProvider,
            final Provider<TabController> navigationStackControllerProvider,
            final Provider<BackgroundMenuController> backgroundMenuControllerProvider,
            final Provider<ScannerControl> scannerControllerProvider,
            final Provider<CommandRegistry> commandRegistryProvider,
            final Provider<TrackingServiceManager> trackingServiceManagerProvider,
            final Provider<TrackingServiceFactory> trackingServiceFactoryProvider,
            final Provider<SGServerCommandFactory> serverCommandFactoryProvider,
            final Provider<AppPermissionController> appPermissionControllerProvider,
            final Provider<UploadModule> debugLogEventFactoryProvider,
            final Provider<PluginEventDispatcher> pipelineControllerProvider) {
        return new SGCommandHandler_9_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider,
                appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider,
                scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider,
                serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
    }

    /**
     * Each call asks every provider for a value again, so two handlers injected by one injector
     * get whatever each Provider returns per get, whether that is a shared object or a new one.
     * This method passes values on with no null check, and injectPipelineController has none
     * either, so a provider that yields null leaves its field null.
     */
    @Override
    public final void injectMembers(final SGCommandHandler_9_0 instance) {
        // The 1_0 setters run first and fill nine values, from the activity helper through the
        // scanner controller. The setters from the 2_0, 5_0, 7_0 and 8_0 injectors follow in
        // ascending order.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
        SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
        // The only setter defined in this class, and it runs last, taking a PluginEventDispatcher
        // from the pipeline controller provider.
        SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    }

    /**
     * Writes the field directly, which requires pipelineController in SGCommandHandler_9_0 to be
     * visible within this package. Because the method is static, it can be applied to a handler
     * without building an injector.
     */
    public static void injectPipelineController(final SGCommandHandler_9_0 instance,
            final PluginEventDispatcher pipelineController) {
        instance.pipelineController = pipelineController;
    }
}
