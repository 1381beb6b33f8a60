/*
 * Builds fully wired SGCommandHandler_2_0 objects for Dagger. The constructor and create() only
 * store ten javax.inject providers and fetch nothing. Each get() makes a bare handler with the
 * no-argument constructor, then takes one value from each provider and passes it to a static
 * setter. Nine of those setters come from SGCommandHandler_1_0_MembersInjector and the command
 * registry setter from SGCommandHandler_2_0_MembersInjector, so this class compiles only while
 * both injectors keep those setter signatures.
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
 * The factory holds no handler of its own, so one factory can serve many get() calls and each call
 * returns a different SGCommandHandler_2_0 object.
 */
public final class SGCommandHandler_2_0_Factory implements Factory<SGCommandHandler_2_0> {
    /**
     * Provider fields are read only inside get() and the constructor never calls them. A null or
     * failing provider therefore shows up as an exception at the first get(), not when the factory
     * is built.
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
     * Arguments are stored as given, with no null checks. All ten parameters have different value
     * types, so passing them in the wrong order fails to compile instead of wiring a handler
     * wrongly.
     */
    public SGCommandHandler_2_0_Factory(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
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
     * The handler is constructed first and injected afterwards, so its constructor runs before any
     * of these ten fields is set and cannot use them. Each call asks every provider once. Whether
     * two handlers share, for example, the same WebBridge depends on how that provider is bound,
     * not on this method.
     */
    @Override
    public final SGCommandHandler_2_0 get() {
        SGCommandHandler_2_0 instance = newSGCommandHandler_2_0();
        SGCommandHandler_1_0_MembersInjector.injectActivityHelper(instance, activityHelperProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectWebBridge(instance, webBridgeProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectTimeLogEventFactory(instance, timeLogEventFactoryProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectServerLogPublisher(instance, serverLogPublisherProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectAppVariableController(instance, appVariableControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectKeyboardController(instance, keyboardControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectNavigationStackController(instance, navigationStackControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectBackgroundMenuController(instance, backgroundMenuControllerProvider.get());
        SGCommandHandler_1_0_MembersInjector.injectScannerController(instance, scannerControllerProvider.get());
        // The registry is set last, after the nine SGCommandHandler_1_0_MembersInjector setters.
        // It goes through SGCommandHandler_2_0_MembersInjector because that setter writes the
        // commandRegistry field directly.
        SGCommandHandler_2_0_MembersInjector.injectCommandRegistry(instance, commandRegistryProvider.get());
        return instance;
    }

    /**
     * Static entry point that does the same as the constructor and adds no caching, so two
     * create() calls with the same providers return two independent factories.
     */
    public static SGCommandHandler_2_0_Factory create(Provider<ActivityHelper> activityHelperProvider, Provider<WebBridge> webBridgeProvider, Provider<TimeLogPublisher> timeLogEventFactoryProvider, Provider<ServerLogPublisher> serverLogPublisherProvider, Provider<AppVariableController> appVariableControllerProvider, Provider<KeyboardController> keyboardControllerProvider, Provider<TabController> navigationStackControllerProvider, Provider<BackgroundMenuController> backgroundMenuControllerProvider, Provider<ScannerControl> scannerControllerProvider, Provider<CommandRegistry> commandRegistryProvider) {
        return new SGCommandHandler_2_0_Factory(activityHelperProvider, webBridgeProvider, timeLogEventFactoryProvider, serverLogPublisherProvider, appVariableControllerProvider, keyboardControllerProvider, navigationStackControllerProvider, backgroundMenuControllerProvider, scannerControllerProvider, commandRegistryProvider);
    }

    /**
     * Performs only the construction, so a handler from this method has none of the ten values
     * that get() injects until a members injector or get() fills them.
     */
    public static SGCommandHandler_2_0 newSGCommandHandler_2_0() {
        return new SGCommandHandler_2_0();
    }
}
