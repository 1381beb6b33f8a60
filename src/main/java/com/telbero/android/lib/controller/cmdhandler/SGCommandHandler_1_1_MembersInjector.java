/*
 * Fills the nine dependencies of an SGCommandHandler_1_1 that already exists, using Dagger's
 * MembersInjector contract. The constructor, or the static create method, stores one Provider per
 * dependency. injectMembers then asks each Provider for a value and passes it, with the target, to
 * the matching static setter of SGCommandHandler_1_0_MembersInjector. Nothing is cached between
 * calls, so every injectMembers call queries all nine providers again.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved objects, so one injector can serve many instances. Whether
 * those instances share objects depends on how each Provider is scoped.
 */
public final class SGCommandHandler_1_1_MembersInjector implements MembersInjector<SGCommandHandler_1_1> {
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<WebBridge> webBridgeProvider;

  /**
   * Supplies the TimeLogPublisher that injectMembers hands to injectTimeLogEventFactory. The field
   * is named after that setter, not after its type.
   */
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

  private final Provider<ServerLogPublisher> serverLogPublisherProvider;

  private final Provider<AppVariableController> appVariableControllerProvider;

  private final Provider<KeyboardController> keyboardControllerProvider;

  /**
   * Supplies the TabController that injectMembers hands to injectNavigationStackController.
   */
  private final Provider<TabController> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerControl> scannerControllerProvider;

  /**
   * Stores the providers as given, without checking or calling them. A null provider goes
   * unnoticed until injectMembers calls get on it and a NullPointerException is thrown.
   */
  public SGCommandHandler_1_1_MembersInjector(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider) {
    this.activityHelperProvider = activityHelperProvider;
    this.webBridgeProvider = webBridgeProvider;
    this.timeLogEventFactoryProvider = timeLogEventFactoryProvider;
    this.serverLogPublisherProvider = serverLogPublisherProvider;
    this.appVariableControllerProvider = appVariableControllerProvider;
    this.keyboardControllerProvider = keyboardControllerProvider;
    this.navigationStackControllerProvider = navigationStackControllerProvider;
    this.backgroundMenuControllerProvider = backgroundMenuControllerProvider;
    this.scannerControllerProvider = scannerControllerProvider;
  }

  /**
   * Static entry point equal to calling the constructor, returning the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SGCommandHandler_1_1> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider) {
    return new SGCommandHandler_1_1_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }

  /**
   * Runs the nine setters in a fixed order and calls get once on each provider. If a provider
   * throws, the setters after it never run and the instance is left partly injected. The injectors
   * and factory for SGCommandHandler_1_2 call these very same setters, which accept instances of
   * either subclass.
   */
  @Override
  public final void injectMembers(SGCommandHandler_1_1 instance) {
    SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
    SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
  }
}
