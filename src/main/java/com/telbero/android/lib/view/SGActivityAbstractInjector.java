/*
 * Fills the @Inject fields of SGActivityAbstract from Dagger javax.inject providers. The
 * constructor stores one provider for each field. injectMembers calls get() on each provider and
 * assigns the result, so whether a field receives a shared or a new object depends on that
 * provider. Four protected fields are set through public static helpers, which can also set a
 * single field on their own.
 */
package com.telbero.android.lib.view;

import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.lib.controller.analytics.AnalyticsController;
import com.telbero.android.lib.controller.browser.BrowserController;
import com.telbero.android.lib.controller.push.intent.PushController;

import android.app.Fragment;

import com.telbero.android.core.activity.ActivityCallbacks;
import com.telbero.android.lib.controller.ActivityLifecycleHandler;
import com.telbero.android.lib.controller.AppController;
import com.telbero.android.lib.controller.HardwareBackButtonController;
import com.telbero.android.lib.controller.amazon.auth.AmazonAuthHelper;
import com.telbero.android.lib.controller.introslider.IntroSliderController;
import com.telbero.android.lib.controller.menu.MenuLayerController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.session.manager.SessionManager;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.log.upload.service.UploadEventSubscriber;
import com.telbero.android.tracking.SGTracker;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SGActivityAbstractInjector implements MembersInjector<SGActivityAbstract> {
    /**
     * One provider for each injected field of SGActivityAbstract, fixed for the lifetime of this
     * injector.
     */
    private final Provider<HardwareBackButtonController> backStackControllerProvider;
    private final Provider<AppController> appControllerProvider;
    private final Provider<IntroSliderController> introSliderControllerProvider;
    /**
     * The wildcard accepts a provider of any SGTracker subtype; its result is assigned to the
     * SGTracker field.
     */
    private final Provider<? extends SGTracker> sgTrackerProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<AmazonAuthHelper> amazonAuthHelperProvider;
    private final Provider<PushController> pushControllerProvider;
    private final Provider<AnalyticsController> analyticsControllerProvider;
    private final Provider<BrowserController> browserControllerProvider;
    private final Provider<TimeLogPublisher> trackerProvider;
    private final Provider<ActivityCallbacks> lifecycleManagerProvider;
    private final Provider<ActivityLifecycleHandler> activityCallbacksProvider;
    private final Provider<AppPermissionController> permissionHandlerProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider;
    private final Provider<TabController> navigationStackControllerProvider;
    private final Provider<BackgroundMenuController> drawerControllerProvider;
    private final Provider<MenuLayerController> menuLayerControllerProvider;
    private final Provider<UploadEventSubscriber> uploadEventSubscriberProvider;

    /**
     * Providers are stored without null checks, so a null provider only fails when injectMembers
     * calls get() on it.
     */
    public SGActivityAbstractInjector(Provider<HardwareBackButtonController> backStackControllerProvider,
        Provider<AppController> appControllerProvider, Provider<IntroSliderController> introSliderControllerProvider,
        Provider<? extends SGTracker> sgTrackerProvider, Provider<SessionManager> sessionManagerProvider,
        Provider<AmazonAuthHelper> amazonAuthHelperProvider, Provider<PushController> pushControllerProvider,
        Provider<AnalyticsController> analyticsControllerProvider, Provider<BrowserController> browserControllerProvider,
        Provider<TimeLogPublisher> trackerProvider, Provider<ActivityCallbacks> lifecycleManagerProvider,
        Provider<ActivityLifecycleHandler> activityCallbacksProvider,
        Provider<AppPermissionController> permissionHandlerProvider,
        Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
        Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjectorProvider,
        Provider<TabController> navigationStackControllerProvider,
        Provider<BackgroundMenuController> drawerControllerProvider,
        Provider<MenuLayerController> menuLayerControllerProvider,
        Provider<UploadEventSubscriber> uploadEventSubscriberProvider) {
        this.backStackControllerProvider = backStackControllerProvider;
        this.appControllerProvider = appControllerProvider;
        this.introSliderControllerProvider = introSliderControllerProvider;
        this.sgTrackerProvider = sgTrackerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.amazonAuthHelperProvider = amazonAuthHelperProvider;
        this.pushControllerProvider = pushControllerProvider;
        this.analyticsControllerProvider = analyticsControllerProvider;
        this.browserControllerProvider = browserControllerProvider;
        this.trackerProvider = trackerProvider;
        this.lifecycleManagerProvider = lifecycleManagerProvider;
        this.activityCallbacksProvider = activityCallbacksProvider;
        this.permissionHandlerProvider = permissionHandlerProvider;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.navigationStackControllerProvider = navigationStackControllerProvider;
        this.drawerControllerProvider = drawerControllerProvider;
        this.menuLayerControllerProvider = menuLayerControllerProvider;
        this.uploadEventSubscriberProvider = uploadEventSubscriberProvider;
    }

    @Override
    public void injectMembers(SGActivityAbstract instance) {
        instance.backStackController = backStackControllerProvider.get();
        instance.appController = appControllerProvider.get();
        instance.introSliderController = introSliderControllerProvider.get();
        instance.sgTracker = sgTrackerProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
        instance.amazonAuthHelper = amazonAuthHelperProvider.get();
        // These four fields are protected and are assigned through the static helpers below rather
        // than directly.
        injectPushController(instance, pushControllerProvider.get());
        injectAnalyticsController(instance, analyticsControllerProvider.get());
        injectBrowserController(instance, browserControllerProvider.get());
        injectTracker(instance, trackerProvider.get());
        instance.lifecycleManager = lifecycleManagerProvider.get();
        instance.activityCallbacks = activityCallbacksProvider.get();
        instance.permissionHandler = permissionHandlerProvider.get();
        instance.fragmentInjector = fragmentInjectorProvider.get();
        instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
        instance.navigationStackController = navigationStackControllerProvider.get();
        instance.drawerController = drawerControllerProvider.get();
        instance.menuLayerController = menuLayerControllerProvider.get();
        instance.uploadEventSubscriber = uploadEventSubscriberProvider.get();
    }

    /**
     * Sets only pushController on the given activity; injectAnalyticsController,
     * injectBrowserController and injectTracker below do the same for their one field.
     */
    public static void injectPushController(
        SGActivityAbstract sgaa, PushController controller) {
        sgaa.pushController = controller;
    }

    public static void injectAnalyticsController(
        SGActivityAbstract sgaa, AnalyticsController controller) {
        sgaa.analyticsController = controller;
    }

    public static void injectBrowserController(
        SGActivityAbstract sgaa, BrowserController controller) {
        sgaa.browserController = controller;
    }

    public static void injectTracker(SGActivityAbstract sgaa, TimeLogPublisher tracker) {
        sgaa.tracker = tracker;
    }
}
