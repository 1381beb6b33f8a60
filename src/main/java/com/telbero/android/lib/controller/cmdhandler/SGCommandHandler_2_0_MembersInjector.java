/*
 * Fills the injected fields of an SGCommandHandler_2_0 that already exists, instead of creating
 * one, on Dagger's MembersInjector path. It stores ten providers when built. On each injectMembers
 * call it takes one value from each provider and writes it into the instance through static
 * setters. Nine setters live in SGCommandHandler_1_0_MembersInjector. The tenth,
 * injectCommandRegistry, is defined here and is also called by SGCommandHandler_2_0_Factory and by
 * the SGCommandHandler_3_0 factory and injector.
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
 * The caller owns the instance passed to injectMembers, and this class keeps no reference to it
 * after the call returns.
 */
public final class SGCommandHandler_2_0_MembersInjector implements MembersInjector<SGCommandHandler_2_0> {
    /**
     * Provider fields are read only in injectMembers. A null or failing provider therefore
     * surfaces there, not at construction.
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
     * Arguments are stored unchecked. Every parameter has a distinct value type, so a misordered
     * call fails to compile rather than mixing dependencies.
     */
    public SGCommandHandler_2_0_MembersInjector(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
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
     * Returns the MembersInjector interface type rather than this class, so callers depend only on
     * injectMembers. Each call builds a new injector with no shared state.
     */
    public static MembersInjector<SGCommandHandler_2_0> create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
        return new SGCommandHandler_2_0_MembersInjector(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
    }

    /**
     * Writes the same ten values in the same order as SGCommandHandler_2_0_Factory.get(). A
     * handler made with the no-argument constructor and then passed here ends up wired like one
     * from the factory. Calling this twice on one instance overwrites every field with a new value
     * from its provider. A null instance throws NullPointerException, at the latest when
     * injectCommandRegistry writes the field.
     */
    @Override
    public final void injectMembers(SGCommandHandler_2_0 instance) {
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // The unqualified name resolves to this class's own static injectCommandRegistry.
        injectCommandRegistry(instance, commandRegistryProvider.get());
    }

    /**
     * Public and static so factories and other injectors can reuse it without building an injector
     * object. It assigns commandRegistry directly, so that field must stay visible to this
     * package. A null registry is stored as is, with no check.
     */
    public static void injectCommandRegistry(SGCommandHandler_2_0 instance, CommandRegistry commandRegistry) {
        instance.commandRegistry = commandRegistry;
    }
}
