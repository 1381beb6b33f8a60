/*
 * Injects the fields of an SGCommandHandler_14_0 instance from a fixed set of dagger Provider
 * objects. The providers are handed in once, through the constructor or create, and are kept
 * without being called. Each injectMembers call then asks every provider for a value and writes it
 * into the instance. Most values go through static inject methods of the injectors for lower
 * handler levels, such as SGCommandHandler_1_0_MembersInjector. Only the intro slider and cookie
 * controllers are written by this class's own static methods.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.core.cookie.CookieController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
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

public final class SGCommandHandler_14_0_MembersInjector implements MembersInjector<SGCommandHandler_14_0> {
  /**
   * Providers are stored rather than the objects they give, so nothing is fetched while this
   * injector is built. Values are fetched only in injectMembers. There are eighteen providers, one
   * for each field this injector fills.
   */
  private final Provider<ActivityHelper> activityHelperProvider;
  /**
   * The field names keep the names of the inherited injection points, not the types they carry.
   * The timeLog and serverLog ones carry publishers, and debugLog
   * carries an UploadModule.
   */
  private final Provider<WebBridge> webBridgeProvider;
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;
  private final Provider<ServerLogPublisher> serverLogPublisherProvider;
  private final Provider<AppVariableController> appVariableControllerProvider;
  private final Provider<KeyboardController> keyboardControllerProvider;
  /**
   * The navigation stack provider carries a TabController, the scanner one a ScannerControl and
   * the pipeline one a PluginEventDispatcher. The fields are named after their injection points,
   * not after these types.
   */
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

  /**
   * Only stores the providers, with no null checks. A null provider shows up as a
   * NullPointerException when injectMembers calls get on it, not here.
   */
  public SGCommandHandler_14_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider,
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
      Provider<CookieController> cookieControllerProvider) {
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
   * Static factory that does nothing beyond the constructor, so callers can get an injector
   * through the MembersInjector interface type.
   */
  public static MembersInjector<SGCommandHandler_14_0> create(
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
      Provider<CookieController> cookieControllerProvider) {
    // The arguments must stay in the constructor's parameter order. All eighteen Provider types
    // have distinct type arguments, so two swapped arguments fail to compile instead of being
    // injected into the wrong field.
    return new SGCommandHandler_14_0_MembersInjector(
        activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider, trackingServiceManagerProvider, trackingServiceFactoryProvider, serverCommandFactoryProvider, appPermissionControllerProvider, debugLogEventFactoryProvider, pipelineControllerProvider, introSliderControllerProvider, cookieControllerProvider);
  }

  /**
   * Calls get on each provider exactly once per call, in the order written, and writes the value
   * at once. Calling this twice on one instance asks every provider again. Whether the same
   * objects come back depends on the providers.
   */
  @Override
  public void injectMembers(SGCommandHandler_14_0 instance) {
    // The first nine values are set through static methods of the 1_0 injector. This injector does
    // not assign those fields itself.
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
    // The remaining inherited fields are spread over the 2_0, 5_0, 7_0, 8_0 and 9_0 injectors.
    // Each call names the injector class whose static method takes that field.
    SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceManager(instance, trackingServiceManagerProvider.get());
    SGCommandHandler_5_0_MembersInjector.injectTrackingServiceFactory(instance, trackingServiceFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectServerCommandFactory(instance, serverCommandFactoryProvider.get());
    SGCommandHandler_7_0_MembersInjector.injectAppPermissionController(instance, appPermissionControllerProvider.get());
    SGCommandHandler_8_0_MembersInjector.injectDebugLogEventFactory(instance, debugLogEventFactoryProvider.get());
    SGCommandHandler_9_0_MembersInjector.injectPipelineController(instance, pipelineControllerProvider.get());
    // Only these two fields are set by this class's own static methods, below.
    injectIntroSliderController(instance, introSliderControllerProvider.get());
    injectCookieController(instance, cookieControllerProvider.get());
  }

  /**
   * Public and static so that code outside this class can set the field on an instance without a
   * provider, as this class does with the lower injectors' methods above. The write has no null
   * check and replaces any earlier value.
   */
  public static void injectIntroSliderController(SGCommandHandler_14_0 instance,
      IntroSliderController introSliderController) {
    instance.introSliderController = introSliderController;
  }

  /**
   * Same pattern as injectIntroSliderController: a direct, unchecked write that overwrites any
   * value already in the field.
   */
  public static void injectCookieController(SGCommandHandler_14_0 instance,
      CookieController cookieController) {
    instance.cookieController = cookieController;
  }
}
