/*
 * Builds fully wired SGCommandHandler_15_0 objects from 23 javax.inject providers, one for each
 * dependency the handler receives. The providers are captured once, through the constructor or the
 * static create method, and kept unchanged in final fields. Each get() call makes a new handler
 * with its no-argument constructor. It then pushes one value from every provider into that
 * handler, in a fixed order, through the static setters of the 1_0, 2_0, 5_0, 7_0, 8_0, 9_0, 14_0
 * and 15_0 members injectors. The static newSGCommandHandler_15_0 method skips that wiring and
 * hands back a bare handler.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.amazonlogin.AmazonAuthController;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.payment.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.lib.controller.webview.event.PluginEventDispatcher;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.tracking.TrackingServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory interface extends Provider, so this object can be passed anywhere a Provider of
 * SGCommandHandler_15_0 is taken. Apart from its final provider fields it holds no state, so one
 * factory can serve any number of get() calls.
 */
public final class SGCommandHandler_15_0_Factory
  implements Factory<SGCommandHandler_15_0>
{
  /**
   * Field declaration order is not the wiring order. These first four fields are declared
   * together, yet get() injects the ActivityHelper first and the AmazonPayController, Activity and
   * Context among the last five, following the constructor's parameter order.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<AmazonPayController> amazonPayControllerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Context> contextProvider;
  
  /**
   * The names of these provider fields follow the handler fields they fill, not the provider
   * types: debugLogEventFactoryProvider supplies an
   * UploadModule and pipelineControllerProvider supplies a PluginEventDispatcher.
   */
  private final Provider<WebBridge> webBridgeProvider;
  
  /**
   * Holds a TimeLogPublisher, whose value get() passes to the 1_0 setter
   * injectTimeLogEventFactory.
   */
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
  
  private final Provider<ServerLogPublisher> serverLogPublisherProvider;
  
  private final Provider<UploadModule> debugLogEventFactoryProvider;
  
  /**
   * The only provider whose value goes through the 2_0 injector.
   */
  private final Provider<CommandRegistry> commandRegistryProvider;
  
  private final Provider<ScannerControl> scannerControllerProvider;
  
  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;
  
  /**
   * Supplies a TabController, which get() hands to injectNavigationStackController of the 1_0
   * injector.
   */
  private final Provider<TabController> navigationStackControllerProvider;
  
  private final Provider<KeyboardController> keyboardControllerProvider;
  
  private final Provider<AppVariableController> appVariableControllerProvider;
  
  private final Provider<TrackingServiceManager> trackingServiceManagerProvider;
  
  private final Provider<TrackingServiceFactory> trackingServiceFactoryProvider;
  
  /**
   * SGServerCommandFactory is in this package. It and the permission controller below are the two
   * values written through the 7_0 injector.
   */
  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
  
  private final Provider<AppPermissionController> appPermissionControllerProvider;
  
  private final Provider<PluginEventDispatcher> pipelineControllerProvider;
  
  private final Provider<IntroSliderController> introSliderControllerProvider;
  
  private final Provider<CookieController> cookieControllerProvider;
  
  /**
   * Returns a handler with none of this factory's 23 values set, because it only calls the
   * no-argument constructor. Such a handler gets those values only if a caller later runs
   * SGCommandHandler_15_0_MembersInjector.injectMembers or the individual static setters on it.
   */
  public static SGCommandHandler_15_0 newSGCommandHandler_15_0()
  {
    return new SGCommandHandler_15_0();
  }
  
  /**
   * The values of this provider, the next one, and the AmazonPayController, Activity and Context
   * providers are the five that go through the 15_0 injector's own setters.
   */
  private final Provider<FacebookLoginHandler> identityProviderFacebookProvider;
  
  private final Provider<AmazonAuthController> identityProviderAmazonProvider;
  
  /**
   * Stores every provider without calling it, so constructing the factory creates no dependency.
   * The parameter order here, not the field order, is the order that create forwards and that
   * get() injects in. A null argument is kept as it is and fails with a NullPointerException only
   * when get() reaches it.
   */
  public SGCommandHandler_15_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider, Provider<TrackingServiceManager> trackingServiceManagerProvider, Provider<TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<UploadModule> debugLogEventFactoryProvider, Provider<PluginEventDispatcher> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieController> cookieControllerProvider, Provider<FacebookLoginHandler> identityProviderFacebookProvider, Provider<AmazonAuthController> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider)
  {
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
  }
  
  /**
   * Every call builds a new handler, and each provider's get() runs exactly once per call. Whether
   * two handlers share a dependency object depends only on what the provider returns, which this
   * class does not decide.
   */
  @Override
  public final SGCommandHandler_15_0 get()
  {
    SGCommandHandler_15_0 instance = new SGCommandHandler_15_0();
    
    // Setters run in this order, grouped by the injector whose static method writes the value:
    // nine through 1_0, then one through 2_0, two through 5_0, two through 7_0, one through 8_0,
    // one through 9_0, two through 14_0 and five through 15_0, 23 in all. If a provider throws,
    // the exception leaves get(). The partly filled handler is then dropped, since only this local
    // variable refers to it.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, this.webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, this.serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, this.commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, this.trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, this.trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, this.serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, this.appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, this.debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, this.pipelineControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, this.introSliderControllerProvider.get());
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, this.cookieControllerProvider.get());
    // The last five values use SGCommandHandler_15_0_MembersInjector's public static setters,
    // which assign the handler's fields directly. The factory calls them without creating a
    // members injector.
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderFacebook(instance, this.identityProviderFacebookProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectIdentityProviderAmazon(instance, this.identityProviderAmazonProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectAmazonPayController(instance, this.amazonPayControllerProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectActivity(instance, this.activityProvider.get());
    SGCommandHandler_15_0_MembersInjector.injectContext(instance, this.contextProvider.get());
    
    // Reached only once all 23 setters have run. The handler is not cached, so the next get()
    // starts again from a new object.
    return instance;
  }
  
  /**
   * A static entry point that forwards its 23 arguments, in the same order, to the constructor and
   * does nothing else. Its parameter list is the same as that of
   * SGCommandHandler_15_0_MembersInjector.create.
   */
  public static SGCommandHandler_15_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider, Provider<TrackingServiceManager> trackingServiceManagerProvider, Provider<TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<UploadModule> debugLogEventFactoryProvider, Provider<PluginEventDispatcher> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieController> cookieControllerProvider, Provider<FacebookLoginHandler> identityProviderFacebookProvider, Provider<AmazonAuthController> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider)
  {
    return new SGCommandHandler_15_0_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider);
  }
}
