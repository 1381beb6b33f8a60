/*
 * Builds ready-to-use SGCommandHandler_14_0 objects for Dagger. get creates a handler with the
 * no-argument constructor, then sets all eighteen dependencies through static helpers on the
 * numbered injectors. The first sixteen calls match
 * SGCommandHandler_13_0_MembersInjector.injectMembers, both in order and in the providers they
 * read; the last two set the intro-slider and cookie controllers declared in
 * SGCommandHandler_14_0. Providers are kept in final fields and read only inside get, so each get
 * call returns a new handler and fetches every dependency again. create wraps the constructor, and
 * newSGCommandHandler_14_0 makes a bare handler with no fields set.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.navigation.TabController;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so get is what a component calls whenever it needs an
 * SGCommandHandler_14_0. Nothing here caches the result.
 */
public final class SGCommandHandler_14_0_Factory implements Factory<SGCommandHandler_14_0> {
    private final Provider<ActivityHelper> activityHelperProvider;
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
     * These two providers are the only ones not shared with SGCommandHandler_13_0_MembersInjector.
     * They feed the introSliderController and cookieController fields that showIntroSlider and
     * setCookie dereference.
     */
    private final Provider<IntroSliderController> introSliderControllerProvider;
    private final Provider<CookieController> cookieControllerProvider;

    /**
     * Keeps the eighteen providers as given, with no null check and no call to get. A null
     * provider or a broken binding only fails once get runs.
     */
    public SGCommandHandler_14_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<com.telbero.android.serverlog.ServerLogPublisher> serverLogPublisherProvider, Provider<com.telbero.android.core.appvariable.AppVariableController> appVariableControllerProvider, Provider<com.telbero.android.lib.controller.keyboard.KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider, Provider<com.telbero.android.lib.controller.scanner.ScannerControl> scannerControllerProvider, Provider<com.telbero.android.core.command.CommandRegistry> commandRegistryProvider, Provider<com.telbero.android.tracking.TrackingServiceManager> trackingServiceManagerProvider, Provider<com.telbero.android.lib.controller.tracking.TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider, Provider<com.telbero.android.log.upload.UploadModule> debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.event.PluginEventDispatcher> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieController> cookieControllerProvider) {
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
        this.introSliderControllerProvider = introSliderControllerProvider;
        this.cookieControllerProvider = cookieControllerProvider;
    }

    /**
     * Construction and injection are two separate steps. Between them every injected field of the
     * handler is unset, and the instance is handed out only after all helpers have run. If a
     * provider throws midway, get throws and the half-filled handler is never returned.
     */
    @Override
    public final SGCommandHandler_14_0 get() {
        SGCommandHandler_14_0 instance = new SGCommandHandler_14_0();
        // These nine SGCommandHandler_1_0 calls, and the seven after them, mirror
        // SGCommandHandler_13_0_MembersInjector.injectMembers line for line. A handler built here
        // therefore ends up with the same inherited fields set as one injected there.
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, this.webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, this.serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
        // Each later-numbered injector sets one or two inherited values, in ascending order of its
        // number.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, this.commandRegistryProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, this.trackingServiceManagerProvider.get());
        SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, this.trackingServiceFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, this.serverCommandFactoryProvider.get());
        SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, this.appPermissionControllerProvider.get());
        SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, this.debugLogEventFactoryProvider.get());
        SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, this.pipelineControllerProvider.get());
        // The 14_0 helpers run last, after every inherited field is set. setCookie and
        // showIntroSlider need both of them, or they throw NullPointerException on the null
        // controller.
        SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, this.introSliderControllerProvider.get());
        SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, this.cookieControllerProvider.get());
        return instance;
    }

    /**
     * Static factory that takes the providers in the constructor's order. The two 14_0 providers
     * come last, after the sixteen shared with level 13_0.
     */
    public static SGCommandHandler_14_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<com.telbero.android.serverlog.ServerLogPublisher> serverLogPublisherProvider, Provider<com.telbero.android.core.appvariable.AppVariableController> appVariableControllerProvider, Provider<com.telbero.android.lib.controller.keyboard.KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController> backgroundMenuControllerProvider, Provider<com.telbero.android.lib.controller.scanner.ScannerControl> scannerControllerProvider, Provider<com.telbero.android.core.command.CommandRegistry> commandRegistryProvider, Provider<com.telbero.android.tracking.TrackingServiceManager> trackingServiceManagerProvider, Provider<com.telbero.android.lib.controller.tracking.TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<com.telbero.android.lib.controller.permission.app.AppPermissionController> appPermissionControllerProvider, Provider<com.telbero.android.log.upload.UploadModule> debugLogEventFactoryProvider, Provider<com.telbero.android.lib.controller.webview.event.PluginEventDispatcher> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieController> cookieControllerProvider) {
        return new SGCommandHandler_14_0_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider);
    }

    /**
     * Returns a handler with no dependencies set, for a caller that injects the fields itself.
     * Calling setCookie or showIntroSlider on it before that throws NullPointerException.
     */
    public static SGCommandHandler_14_0 newSGCommandHandler_14_0() {
        return new SGCommandHandler_14_0();
    }
}
