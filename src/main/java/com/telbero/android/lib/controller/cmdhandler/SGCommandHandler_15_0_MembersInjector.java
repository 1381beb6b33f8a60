/*
 * Fills the dependency fields of an SGCommandHandler_15_0 that already exists, using the same 23
 * kinds of provider as the matching factory. The providers are captured by the constructor or by
 * create and kept in final fields. injectMembers takes one value from each provider and writes it
 * through static setters: first those of the 1_0, 2_0, 5_0, 7_0, 8_0, 9_0 and 14_0 injectors, then
 * the five declared here. Those five setters are public, static field assignments, so
 * SGCommandHandler_15_0_Factory also calls them when it builds a handler itself.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the factory, this class never creates a handler. The caller owns the object and passes it
 * to injectMembers, which changes it in place and returns nothing.
 */
public final class SGCommandHandler_15_0_MembersInjector
  implements MembersInjector<SGCommandHandler_15_0>
{
  /**
   * The providers are kept rather than their values, so each injectMembers call asks them again. A
   * handler injected twice can therefore receive different objects if a provider returns new ones.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  private final Provider<AmazonPayController> amazonPayControllerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Context> contextProvider;
  
  private final Provider<WebBridge> webBridgeProvider;
  
  /**
   * Holds a TimeLogPublisher, which is handed to the 1_0 setter injectTimeLogEventFactory.
   */
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
  
  private final Provider<ServerLogPublisher> serverLogPublisherProvider;
  
  private final Provider<UploadModule> debugLogEventFactoryProvider;
  
  private final Provider<CommandRegistry> commandRegistryProvider;
  
  private final Provider<ScannerControl> scannerControllerProvider;
  
  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;
  
  /**
   * Supplies a TabController, which is handed to injectNavigationStackController.
   */
  private final Provider<TabController> navigationStackControllerProvider;
  
  private final Provider<KeyboardController> keyboardControllerProvider;
  
  private final Provider<AppVariableController> appVariableControllerProvider;
  
  private final Provider<TrackingServiceManager> trackingServiceManagerProvider;
  
  private final Provider<TrackingServiceFactory> trackingServiceFactoryProvider;
  
  private final Provider<SGServerCommandFactory> serverCommandFactoryProvider;
  
  private final Provider<AppPermissionController> appPermissionControllerProvider;
  
  private final Provider<PluginEventDispatcher> pipelineControllerProvider;
  
  private final Provider<IntroSliderController> introSliderControllerProvider;
  
  private final Provider<CookieController> cookieControllerProvider;
  
  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers. Arguments go to
   * the constructor in the order received. The parameter list matches
   * SGCommandHandler_15_0_Factory.create one for one, so the same 23 providers can serve both
   * classes.
   */
  public static MembersInjector<SGCommandHandler_15_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider, Provider<TrackingServiceManager> trackingServiceManagerProvider, Provider<TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<UploadModule> debugLogEventFactoryProvider, Provider<PluginEventDispatcher> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieController> cookieControllerProvider, Provider<FacebookLoginHandler> identityProviderFacebookProvider, Provider<AmazonAuthController> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider)
  {
    return new SGCommandHandler_15_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider, identityProviderFacebookProvider, identityProviderAmazonProvider, amazonPayControllerProvider, activityProvider, contextProvider);
  }
  
  /**
   * Declared after create, but like every field it is assigned once in the constructor. Field
   * position plays no part in the injection order.
   */
  private final Provider<FacebookLoginHandler> identityProviderFacebookProvider;
  private final Provider<AmazonAuthController> identityProviderAmazonProvider;
  /**
   * Only stores references and calls no provider, so building the injector creates no dependency.
   * A null provider fails only once injectMembers reaches it.
   */
  public SGCommandHandler_15_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider, Provider<TrackingServiceManager> trackingServiceManagerProvider, Provider<TrackingServiceFactory> trackingServiceFactoryProvider, Provider<SGServerCommandFactory> serverCommandFactoryProvider, Provider<AppPermissionController> appPermissionControllerProvider, Provider<UploadModule> debugLogEventFactoryProvider, Provider<PluginEventDispatcher> pipelineControllerProvider, Provider<IntroSliderController> introSliderControllerProvider, Provider<CookieController> cookieControllerProvider, Provider<FacebookLoginHandler> identityProviderFacebookProvider, Provider<AmazonAuthController> identityProviderAmazonProvider, Provider<AmazonPayController> amazonPayControllerProvider, Provider<Activity> activityProvider, Provider<Context> contextProvider)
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
   * Calls each provider's get() exactly once per invocation, in the same order as
   * SGCommandHandler_15_0_Factory.get(). Running it again on the same handler overwrites all 23
   * values with fresh provider results. If a provider throws partway, the exception propagates.
   * The caller's handler then keeps the values already written, and the fields not yet reached
   * stay as they were.
   */
  @Override
  public final void injectMembers(SGCommandHandler_15_0 instance)
  {
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, this.activityHelperProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, this.webBridgeProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, this.timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, this.serverLogPublisherProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, this.appVariableControllerProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, this.keyboardControllerProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, this.navigationStackControllerProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, this.backgroundMenuControllerProvider.get());
    
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, this.scannerControllerProvider.get());
    
    // CommandRegistry is the only value routed through the 2_0 injector.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, this.commandRegistryProvider.get());
    
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, this.trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, this.trackingServiceFactoryProvider.get());
    
    // The server command factory and the permission controller are the two values written through
    // the 7_0 injector.
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, this.serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, this.appPermissionControllerProvider.get());
    
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, this.debugLogEventFactoryProvider.get());
    
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, this.pipelineControllerProvider.get());
    
    SGCommandHandler_14_0_MembersInjector.injectIntroSliderController(instance, this.introSliderControllerProvider.get());
    
    SGCommandHandler_14_0_MembersInjector.injectCookieController(instance, this.cookieControllerProvider.get());
    


    // From here on the setters are this class's own unqualified static methods. They cover the
    // five fields that the handler gets directly from this injector.
    injectIdentityProviderFacebook(instance, this.identityProviderFacebookProvider.get());
    injectIdentityProviderAmazon(instance, this.identityProviderAmazonProvider.get());
    injectAmazonPayController(instance, this.amazonPayControllerProvider.get());
    injectActivity(instance, this.activityProvider.get());
    // Activity and Context come from two separate providers, and nothing here checks that they
    // refer to the same object.
    injectContext(instance, this.contextProvider.get());
  }
  
  /**
   * Public and static, so other classes, the factory among them, can set this one field without a
   * full injectMembers pass. It assigns whatever it receives, null included, and replaces any
   * earlier value. A null instance throws a NullPointerException.
   */
  public static void injectIdentityProviderFacebook(SGCommandHandler_15_0 instance, FacebookLoginHandler identityProviderFacebook)
  {
    instance.identityProviderFacebook = identityProviderFacebook;
  }
  
  /**
   * Same pattern for the AmazonAuthController, which is written to the handler's
   * identityProviderAmazon field.
   */
  public static void injectIdentityProviderAmazon(SGCommandHandler_15_0 instance, AmazonAuthController identityProviderAmazon)
  {
    instance.identityProviderAmazon = identityProviderAmazon;
  }
  
  /**
   * Writes the handler's amazonPayController field directly, which compiles only because that
   * field is visible to classes in this package. The controller is stored as given.
   */
  public static void injectAmazonPayController(SGCommandHandler_15_0 instance, AmazonPayController amazonPayController)
  {
    instance.amazonPayController = amazonPayController;
  }
  
  public static void injectActivity(SGCommandHandler_15_0 instance, Activity activity)
  {
    instance.activity = activity;
  }
  
  /**
   * The last setter that injectMembers calls, so once it returns all 23 values are in place.
   */
  public static void injectContext(SGCommandHandler_15_0 instance, Context context)
  {
    instance.context = context;
  }
}
