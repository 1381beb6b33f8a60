/*
 * Fills the injectable fields of an already constructed SGCommandHandler_13_0 from sixteen Dagger
 * providers. The providers are handed in once, through create or the constructor, and kept in
 * final fields. Each injectMembers call then asks every provider for a value and passes it to a
 * static inject helper on the SGCommandHandler_1_0, 2_0, 5_0, 7_0, 8_0 or 9_0 injector. No
 * SGCommandHandler_13_0_MembersInjector helper is called, so every value lands in a member reached
 * through those lower-numbered injectors. The object holds no state beyond its providers and can
 * inject any number of handlers.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.navigation.TabController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, the contract for objects that already exist and only need
 * their fields set. SGCommandHandler_14_0_Factory.get repeats the same sixteen calls inline rather
 * than going through this class.
 */
public final class SGCommandHandler_13_0_MembersInjector implements MembersInjector<SGCommandHandler_13_0> {
    private final Provider<com.telbero.android.lib.controller.activity.ActivityHelper> activityHelperProvider;
    private final Provider<WebBridge> webBridgeProvider;
    private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
    private final Provider<com.telbero.android.serverlog.ServerLogPublisher> serverLogPublisherProvider;
    private final Provider<com.telbero.android.core.appvariable.AppVariableController> appVariableControllerProvider;
    private final Provider<com.telbero.android.lib.controller.keyboard.KeyboardController> keyboardControllerProvider;
    private final Provider<TabController> navigationStackControllerProvider;
    private final Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider;
    private final Provider<com.telbero.android.lib.controller.scanner.ScannerControl> scannerControllerProvider;
    private final Provider<com.telbero.android.core.command.CommandRegistry> commandRegistryProvider;
    private final Provider<com.telbero.android.tracking.TrackingServiceManager> trackingServiceManagerProvider;
    private final Provider<com.telbero.android.lib.controller.tracking.TrackingServiceFactory> trackingServiceFactoryProvider;
    private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider;
    private final Provider<com.telbero.android.log.upload.UploadModule> debugLogEventFactoryProvider;
    private final Provider<com.telbero.android.lib.controller.webview.event.PluginEventDispatcher> pipelineControllerProvider;

    /**
     * Stores the providers without calling them or checking for null. A null provider only shows
     * up as a NullPointerException when injectMembers calls its get, and a binding that cannot be
     * built fails at injection time, not here. Each parameter has a distinct Provider type, so
     * passing them out of order does not compile.
     */
    public SGCommandHandler_13_0_MembersInjector(Provider<com.telbero.android.lib.controller.activity.ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<com.telbero.android.serverlog.ServerLogPublisher> serverLogPublisherProvider, Provider<com.telbero.android.core.appvariable.AppVariableController> appVariableControllerProvider, Provider<com.telbero.android.lib.controller.keyboard.KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider, Provider<com.telbero.android.lib.controller.scanner.ScannerControl> scannerControllerProvider, Provider<com.telbero.android.core.command.CommandRegistry> commandRegistryProvider, Provider<com.telbero.android.tracking.TrackingServiceManager> trackingServiceManagerProvider, Provider<com.telbero.android.lib.controller.tracking.TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider, Provider<com.telbero.android.log.upload.UploadModule> debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.event.PluginEventDispatcher> pipelineControllerProvider) {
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
     * Static entry point with the same sixteen parameters, in the same order, as the constructor.
     * It returns the MembersInjector interface, so callers see only injectMembers.
     */
    public static MembersInjector<SGCommandHandler_13_0> create(Provider<com.telbero.android.lib.controller.activity.ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<com.telbero.android.serverlog.ServerLogPublisher> serverLogPublisherProvider, Provider<com.telbero.android.core.appvariable.AppVariableController> appVariableControllerProvider, Provider<com.telbero.android.lib.controller.keyboard.KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider, Provider<com.telbero.android.lib.controller.scanner.ScannerControl> scannerControllerProvider, Provider<com.telbero.android.core.command.CommandRegistry> commandRegistryProvider, Provider<com.telbero.android.tracking.TrackingServiceManager> trackingServiceManagerProvider, Provider<com.telbero.android.lib.controller.tracking.TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider, Provider<com.telbero.android.log.upload.UploadModule> debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.event.PluginEventDispatcher> pipelineControllerProvider) {
        return new SGCommandHandler_13_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider);
    }

    /**
     * Calls get on every provider afresh for each instance, so whether two handlers share a
     * dependency depends on each provider's scope, not on this class. The sixteen assignments run
     * in a fixed order, lowest-numbered injector first. If one provider throws, the fields set
     * before it stay set and the later ones stay unset.
     */
    @Override
    public final void injectMembers(SGCommandHandler_13_0 instance) {
        // Nine of the sixteen values go through SGCommandHandler_1_0_MembersInjector, from the
        // activity helper down to the scanner controller.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, this.webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, this.serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
        // From here each later-numbered injector contributes one or two values: 2_0 the command
        // registry, 5_0 the two tracking objects, 7_0 the server command factory and the
        // permission controller, and 8_0 and 9_0 one each.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, this.commandRegistryProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, this.trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, this.trackingServiceFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, this.serverCommandFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, this.appPermissionControllerProvider.get());
        SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, this.debugLogEventFactoryProvider.get());
        // This is the last assignment. SGCommandHandler_14_0_Factory repeats these sixteen calls
        // in the same order and then appends its own two, so a change to this list has a twin
        // there.
        SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, this.pipelineControllerProvider.get());
    }
}
