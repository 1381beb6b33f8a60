/*
 * Fills the injected fields of an SGCommandHandler_18_0 that already exists, including the fields
 * its superclasses declare, from 26 providers stored when the injector is built. The constructor
 * or create takes the providers in one fixed order. injectMembers then calls get() on each
 * provider and passes the value to the static helper of the injector whose handler class declares
 * that field, working upward from 1_0 to 18_0. The two static helpers at the end write the two
 * fields SGCommandHandler_18_0 declares. The server log publisher provider is read twice, once for
 * each of two fields with that name.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.amazonlogin.AmazonAuthController;
import com.telbero.android.lib.controller.brightness.ScreenBrightnessController;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.geofencing.plotprojects.PlotController;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.payment.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.controller.webview.WebViewFactory;
import com.telbero.android.lib.controller.webview.event.PluginEventDispatcher;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.tracking.TrackingServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SGCommandHandler_18_0. It fills the fields of the handler's class chain, each
 * through the static injector of the class that declares it, on an instance that already exists.
 */
public final class SGCommandHandler_18_0_MembersInjector implements MembersInjector<SGCommandHandler_18_0> {
  /**
   * Providers are kept rather than their values, so get() runs inside each injectMembers call.
   * Injecting a second handler asks every provider again.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<WebBridge> webBridgeProvider;
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
  /**
   * This provider is read twice per injection: once for the field seen through
   * SGCommandHandler_1_0 and once for the field SGCommandHandler_18_0 declares itself.
   */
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
  private final Provider<IntroSliderController> introSliderControllerProvider;
  private final Provider<CookieController> cookieControllerProvider;
  private final Provider<FacebookLoginHandler> identityProviderFacebookProvider;
  private final Provider<AmazonAuthController> identityProviderAmazonProvider;
  private final Provider<AmazonPayController> amazonPayControllerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Context> contextProvider;
  private final Provider<WebViewFactory> webViewFactoryProvider;
  private final Provider<ScreenBrightnessController> screenBrightnessControllerProvider;
  /**
   * This provider and the server log publisher provider are the only two whose values go into
   * fields declared in SGCommandHandler_18_0.
   */
  private final Provider<PlotController> plotControllerProvider;

  /**
   * Takes the providers by position, in the same order create uses. No null check is made here, so
   * a null provider only fails once injectMembers calls get() on it.
   */
  public SGCommandHandler_18_0_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider,
      Provider<CommandRegistry> commandRegistryProvider,
      Provider<TrackingServiceManager> trackingServiceManagerProvider,
      Provider<TrackingServiceFactory> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider,
      Provider<UploadModule> debugLogEventFactoryProvider,
      Provider<PluginEventDispatcher> pipelineControllerProvider,
      Provider<IntroSliderController> introSliderControllerProvider,
      Provider<CookieController> cookieControllerProvider,
      Provider<FacebookLoginHandler> identityProviderFacebookProvider,
      Provider<AmazonAuthController> identityProviderAmazonProvider,
      Provider<AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<WebViewFactory> webViewFactoryProvider,
      Provider<ScreenBrightnessController> screenBrightnessControllerProvider,
      Provider<PlotController> plotControllerProvider) {
    // Only stores references. No provider is called until injectMembers runs, so building this
    // injector creates no dependency.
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
    this.identityProviderFacebookProvider = identityProviderFacebookProvider;
    this.identityProviderAmazonProvider = identityProviderAmazonProvider;
    this.amazonPayControllerProvider = amazonPayControllerProvider;
    this.activityProvider = activityProvider;
    this.contextProvider = contextProvider;
    this.webViewFactoryProvider = webViewFactoryProvider;
    this.screenBrightnessControllerProvider = screenBrightnessControllerProvider;
    this.plotControllerProvider = plotControllerProvider;
  }

  /**
   * This is the static factory for the injector. It returns the MembersInjector interface, so
   * callers depend only on injectMembers and not on this class.
   */
  public static MembersInjector<SGCommandHandler_18_0> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider,
      Provider<CommandRegistry> commandRegistryProvider,
      Provider<TrackingServiceManager> trackingServiceManagerProvider,
      Provider<TrackingServiceFactory> trackingServiceFactoryProvider,
      Provider<SGServerCommandFactory> serverCommandFactoryProvider,
      Provider<AppPermissionController> appPermissionControllerProvider,
      Provider<UploadModule> debugLogEventFactoryProvider,
      Provider<PluginEventDispatcher> pipelineControllerProvider,
      Provider<IntroSliderController> introSliderControllerProvider,
      Provider<CookieController> cookieControllerProvider,
      Provider<FacebookLoginHandler> identityProviderFacebookProvider,
      Provider<AmazonAuthController> identityProviderAmazonProvider,
      Provider<AmazonPayController> amazonPayControllerProvider,
      Provider<Activity> activityProvider,
      Provider<Context> contextProvider,
      Provider<WebViewFactory> webViewFactoryProvider,
      Provider<ScreenBrightnessController> screenBrightnessControllerProvider,
      Provider<PlotController> plotControllerProvider) {
    // Arguments are passed by position. Every provider has a different type argument, and generics
    // are invariant, so the compiler rejects a swap of any two of them. That holds even for
    // Provider<Activity> and Provider<Context>, although Activity is a subtype of Context.
    return new SGCommandHandler_18_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider, webViewFactoryProvider, screenBrightnessControllerProvider, plotControllerProvider);
  }

  /**
   * Writes the fields class by class, ancestors first, with one get() per field except the server
   * log publisher, which gets two. A null instance throws NullPointerException in the first
   * helper, after activityHelperProvider.get() has already run. If a get() throws partway through,
   * the fields written before it stay set and the later ones keep their previous values.
   */
  @Override
  public void injectMembers(SGCommandHandler_18_0 instance) {
    // The 1_0 helpers take an SGCommandHandler_1_0, so the 18_0 instance is passed by widening to
    // its superclass type.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    // This assignment goes through the SGCommandHandler_1_0 parameter type. Because field access
    // in Java is resolved by static type, it sets the inherited field, not the one
    // SGCommandHandler_18_0 declares.
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // From here on, each call uses the injector of the class that declares the field. The calls
    // are grouped by that class in ascending version order, and each helper's parameter type fixes
    // which class's field is written.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, cookieControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, amazonPayControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, contextProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectWebViewFactory(instance, webViewFactoryProvider.get());
    SGCommandHandler_17_0_MembersInjector.injectScreenBrightnessController(instance, screenBrightnessControllerProvider.get());
    // SGCommandHandler_18_0 declares its own serverLogPublisher, which hides the inherited one.
    // This second get() fills that field, and code that reads the name through the 18_0 type or a
    // subclass sees this value. Whether it is the same object as the one set earlier depends on
    // how the provider is bound.
    SGCommandHandler_18_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    // The plot controller is injected last. Nothing in this method reads a field after writing it,
    // so the order only matters when a get() throws.
    SGCommandHandler_18_0_MembersInjector.injectPlotController(instance, plotControllerProvider.get());
  }

  /**
   * Static so that code without an instance of this injector can write the field. The
   * SGCommandHandler_18_0 parameter type makes this write the hiding field, not the inherited one.
   */
  public static void injectServerLogPublisher(SGCommandHandler_18_0 instance, ServerLogPublisher serverLogPublisher) {
    instance.serverLogPublisher = serverLogPublisher;
  }

  /**
   * Assigns the value as given, null included. No check or copy is made.
   */
  public static void injectPlotController(SGCommandHandler_18_0 instance, PlotController plotController) {
    instance.plotController = plotController;
  }
}
