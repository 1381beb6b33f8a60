package com.telbero.android.lib.injection.module.common;

import android.support.v4.app.FragmentActivity;

import com.telbero.android.lib.controller.appconfig.callback.AppConfigController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.startup.AppStartController;

/**
 * Binds the app configuration dialog's controller, which goes on to the start page when done.
 */
public final class ConfigModule {

    /**
     * The tab controller is final so that the anonymous Runnable can capture it.
     */
    public AppConfigController provideAppConfigController(FragmentActivity activity, final TabController tabController) {
        return new AppConfigController(activity, new Runnable() {
            @Override
            public void run() {
                // The start page opens through the tab controller given to this call.
                AppStartController.openStartPage(tabController);
            }
        });
    }
}
