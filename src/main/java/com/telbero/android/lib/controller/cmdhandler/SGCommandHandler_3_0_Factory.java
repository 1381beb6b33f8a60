/*
 * Builds fully wired SGCommandHandler_3_0 objects for Dagger in the same way as the 2_0 factory.
 * Ten providers are stored at construction and read only when get() runs. get() creates a bare
 * handler and fills it through nine setters from SGCommandHandler_1_0_MembersInjector and the
 * registry setter from SGCommandHandler_2_0_MembersInjector. No setter specific to 3_0 is called.
 * Passing the instance to injectCommandRegistry, which takes an SGCommandHandler_2_0, compiles
 * only while SGCommandHandler_3_0 is a subtype of SGCommandHandler_2_0.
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

/**
 * Stateless apart from its providers, so every get() returns a separate handler and the factory
 * can be reused.
 */
public final class SGCommandHandler_3_0_Factory implements Factory<SGCommandHandler_3_0> {
    /**
     * Provider fields are read only inside get(). A null or failing provider therefore throws
     * there, not when the factory is built.
     */
    private final Provider<ActivityHelper> activityHelperProvider;

    private final Provider<WebBridge> webBridgeProvider;

    /**
     * Supplies the TimeLogPublisher that get() passes to injectTimeLogEventFactory.
     */
    private final Provider<TimeLogPublisher> timeLogEventFactoryProvider;

    private final Provider<ServerLogPublisher> serverLogPublisherProvider;

    private final Provider<AppVariableController> appVariableControllerProvider;

    private final Provider<KeyboardController> keyboardControllerProvider;

    /**
     * Supplies the TabController that get() passes to injectNavigationStackController.
     */
    private final Provider<TabController> navigationStackControllerProvider;

    private final Provider<BackgroundMenuController> backgroundMenuControllerProvider;

    private final Provider<ScannerControl> scannerControllerProvider;

    private final Provider<CommandRegistry> commandRegistryProvider;

    /**
     * Arguments are stored as given, with no null checks. The ten value types are all distinct, so
     * a wrong argument order cannot compile.
     */
    public SGCommandHandler_3_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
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
     * The constructor runs before any injection, so it cannot rely on these ten fields. Each call
     * asks every provider once. Whether handlers share an object depends on the provider's
     * binding, not on this method.
     */
    @Override
    public final SGCommandHandler_3_0 get() {
        SGCommandHandler_3_0 instance = newSGCommandHandler_3_0();
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // Reuses the 2_0 setter because it writes the commandRegistry field directly and accepts
        // this 3_0 instance as an SGCommandHandler_2_0.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        return instance;
    }

    /**
     * Equivalent to the constructor, with no caching. Repeated calls with the same providers give
     * independent factories.
     */
    public static SGCommandHandler_3_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
        return new SGCommandHandler_3_0_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
    }

    /**
     * Performs only the construction, so a handler from this method has none of the ten values
     * that get() injects until get() or a members injector fills them.
     */
    public static SGCommandHandler_3_0 newSGCommandHandler_3_0() {
        return new SGCommandHandler_3_0();
    }
}
