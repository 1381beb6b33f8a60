/*
 * Dagger factory that builds SGCommandHandler_4_0 with its no-argument constructor and then sets
 * ten inherited dependencies through the 1.0 and 2.0 members injectors. It holds one provider per
 * dependency and queries each one once per get call. Whether handlers share a dependency therefore
 * depends on what each provider returns. The static create method only wraps the constructor, and
 * newSGCommandHandler_4_0 returns a handler with none of the dependencies set.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SGCommandHandler_4_0_Factory implements Factory<SGCommandHandler_4_0> {
    /**
     * One provider per injected dependency, in the same order as the constructor parameters and
     * the injection calls in get.
     */
    private final Provider<ActivityHelper> activityHelperProvider;

    /**
     * The field names are kept from the base injectors even where the type differs, for example a
     * TimeLogPublisher held as timeLogEventFactory.
     */
    private final Provider<WebBridge> webBridgeProvider;

    private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

    private final Provider<ServerLogPublisher> serverLogPublisherProvider;

    private final Provider<AppVariableController> appVariableControllerProvider;

    private final Provider<KeyboardController> keyboardControllerProvider;

    private final Provider<TabController> navigationStackControllerProvider;

    private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

    private final Provider<ScannerControl> scannerControllerProvider;

    private final Provider<CommandRegistry> commandRegistryProvider;

    /**
     * Only stores the providers. No dependency is requested until get runs, so building the
     * factory creates nothing.
     */
    public SGCommandHandler_4_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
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
     * Each call makes a new handler. The first nine dependencies are set through
     * SGCommandHandler_1_0_MembersInjector and the command registry through
     * SGCommandHandler_2_0_MembersInjector, so the handler is fully populated before it is
     * returned.
     */
    @Override
    public final SGCommandHandler_4_0 get() {
        final SGCommandHandler_4_0 instance = new SGCommandHandler_4_0();
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // The command registry is the only dependency set through the 2.0 injector, and it is set
        // last.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        return instance;
    }

    /**
     * Static entry point with the same ten providers as the constructor, in the same order; it
     * adds nothing beyond the constructor call.
     */
    public static SGCommandHandler_4_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
        return new SGCommandHandler_4_0_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
    }

    /**
     * Returns a bare handler: none of the ten fields that get fills are set, so injection has to
     * happen elsewhere before the handler is used.
     */
    public static SGCommandHandler_4_0 newSGCommandHandler_4_0() {
        return new SGCommandHandler_4_0();
    }
}
