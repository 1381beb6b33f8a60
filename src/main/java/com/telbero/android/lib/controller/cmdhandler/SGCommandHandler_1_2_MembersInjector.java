/*
 * Injects the nine dependencies into an SGCommandHandler_1_2 that was constructed elsewhere. It
 * stores one Provider per dependency, and injectMembers resolves each one and passes it to the
 * matching setter in SGCommandHandler_1_0_MembersInjector. The sequence equals
 * SGCommandHandler_1_2_Factory.get without the construction step. SGCommandHandler_1_2 declares no
 * fields beyond its log tag, so its dependencies are exactly those of SGCommandHandler_1_1.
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
 * Reusable across many instances because it holds providers rather than resolved values.
 */
public final class SGCommandHandler_1_2_MembersInjector implements MembersInjector<SGCommandHandler_1_2> {
  private final Provider<ActivityHelper> activityHelperProvider;

  private final Provider<WebBridge> webBridgeProvider;

  /**
   * Supplies the TimeLogPublisher handed to injectTimeLogEventFactory.
   */
  private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

  private final Provider<ServerLogPublisher> serverLogPublisherProvider;

  private final Provider<AppVariableController> appVariableControllerProvider;

  private final Provider<KeyboardController> keyboardControllerProvider;

  /**
   * Supplies the TabController handed to injectNavigationStackController.
   */
  private final Provider<TabController> navigationStackControllerProvider;

  private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

  private final Provider<ScannerControl> scannerControllerProvider;

  /**
   * Stores the providers without calling them. A null provider only fails once injectMembers calls
   * get on it.
   */
  public SGCommandHandler_1_2_MembersInjector(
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
   * Static equivalent of the constructor, returning the result as the MembersInjector interface.
   */
  public static MembersInjector<SGCommandHandler_1_2> create(
      Provider<ActivityHelper> activityHelperProvider,
      Provider<WebBridge> webBridgeProvider,
      Provider<TimeLogPublisher> timeLogEventFactoryProvider,
      Provider<ServerLogPublisher> serverLogPublisherProvider,
      Provider<AppVariableController> appVariableControllerProvider,
      Provider<KeyboardController> keyboardControllerProvider,
      Provider<TabController> navigationStackControllerProvider,
      Provider<BackgroundMenuController> backgroundMenuControllerProvider,
      Provider<ScannerControl> scannerControllerProvider) {
    return new SGCommandHandler_1_2_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider);
  }

  /**
   * Injecting the same instance twice calls every provider again and runs every setter with the
   * freshly obtained values. A provider that throws stops the sequence, leaving earlier setters
   * applied and later ones not.
   */
  @Override
  public final void injectMembers(SGCommandHandler_1_2 instance) {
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
