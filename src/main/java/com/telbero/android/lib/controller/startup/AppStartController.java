package com.telbero.android.lib.controller.startup;

import com.telbero.android.core.config.AppConfig;
import com.telbero.android.lib.controller.appconfig.url.AppConfigStore;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.injection.component.ActivityComponent;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.log.Logger;

/**
 * Finishes the activity's start: a dev build without a stored app configuration first asks for
 * one; then the start page opens in the main tab.
 */
public final class AppStartController {

    /**
     * The same tab id is used to show the main tab and to open the start page in it.
     */
    public static final String MAIN_TAB = "main";

    /** The page that the main web view starts on; when not set, the configured server's. */
    public static String startPage;

    private AppStartController() {
    }

    public static void onActivityCreated() {
        ActivityComponent component = SGActivityAbstract.component;
        // A dev build with no saved configuration shows the dialog instead, and the start page is
        // not opened here.
        if (AppConfig.isDevBuild && !AppConfigStore.isConfigSaved()) {
            component.appConfigController().showDialog();
        } else {
            openStartPage(component.tabController());
        }
    }

    /**
     * Shows the main tab with the start page in it.
     */
    public static void openStartPage(TabController tabController) {
        String page = startPage != null ? startPage : AppConfig.apiUrl;
        Logger.info("AppStartController", "start page: " + page);
        // The main tab is shown first, then the start page opens in it.
        tabController.showTab(MAIN_TAB, null, null, false);
        tabController.openPage(null, page, MAIN_TAB, null, null, null, null, false, false);
    }
}
