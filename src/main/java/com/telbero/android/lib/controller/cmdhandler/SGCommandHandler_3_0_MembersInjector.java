/*
 * Fills the injected fields of an SGCommandHandler_3_0 that already exists, instead of creating
 * one, on Dagger's MembersInjector path. It keeps ten providers and, on each injectMembers call,
 * reads each provider once and writes the value through static setters. The setters belong to
 * SGCommandHandler_1_0_MembersInjector and SGCommandHandler_2_0_MembersInjector, and this class
 * adds none of its own. The resulting field values and their order match what
 * SGCommandHandler_3_0_Factory.get() produces.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.command.CommandRegistry;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The instance passed to injectMembers stays owned by the caller. Nothing here keeps a reference
 * to it after the call.
 */
public final class SGCommandHandler_3_0_MembersInjector implements MembersInjector<SGCommandHandler_3_0> {
    /**
     * Provider fields are read only in injectMembers. A null or failing provider surfaces there,
     * not at construction.
     */
    private final Provider<ActivityHelper> activityHelperProvider;

    private final Provider<WebBridge> webBridgeProvider;

    /**
     * Supplies the TimeLogPublisher that injectMembers passes to injectTimeLogEventFactory.
     */
    private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

    private final Provider<ServerLogPublisher> serverLogPublisherProvider;

    private final Provider<AppVariableController> appVariableControllerProvider;

    private final Provider<KeyboardController> keyboardControllerProvider;

    /**
     * Supplies the TabController that injectMembers passes to injectNavigationStackController.
     */
    private final Provider<TabController> navigationStackControllerProvider;

    private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

    private final Provider<ScannerControl> scannerControllerProvider;

    private final Provider<CommandRegistry> commandRegistryProvider;

    /**
     * Arguments are stored unchecked. Because every parameter has a distinct value type, a
     * misordered call fails to compile.
     */
    public SGCommandHandler_3_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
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
    }

    /**
     * Returns the MembersInjector interface type, so callers see only injectMembers. Each call
     * creates a new injector.
     */
    public static MembersInjector<SGCommandHandler_3_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
        return new SGCommandHandler_3_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
    }

    /**
     * Calling this twice on one instance overwrites each field with a new provider value. A null
     * instance throws NullPointerException, at the latest in the final injectCommandRegistry call.
     */
    @Override
    public final void injectMembers(SGCommandHandler_3_0 instance) {
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // The registry is written last, through the 2_0 setter, which accepts this instance only
        // while SGCommandHandler_3_0 remains an SGCommandHandler_2_0 subtype.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
    }
}
