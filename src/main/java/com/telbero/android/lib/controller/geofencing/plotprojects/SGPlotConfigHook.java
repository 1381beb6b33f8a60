/*
 * Supplies the geofencing SDK with its settings when asked. These are the token last set in
 * PlotProjectsController, a small notification icon and a gray accent color. It then hands the
 * configuration back through the callback.
 */
package com.telbero.android.lib.controller.geofencing.plotprojects;

import com.plotprojects.retail.android.ConfigHookBroadcastReceiver;
import com.plotprojects.retail.android.PlotConfiguration;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;

/**
 * Configuration hook that adjusts the Plot Projects configuration.
 */
public class SGPlotConfigHook extends ConfigHookBroadcastReceiver {

    private String logTag = getClass().getSimpleName();

    @Override
    public void loadConfig(PlotConfiguration config, LoadConfigCallback callback) {
        String plotProjectsToken = PlotProjectsController.publicToken;

        // Without a token, the configuration keeps whatever token it already had.
        if (plotProjectsToken != null) {
            config.setPublicToken(plotProjectsToken);
        }

        config.setNotificationSmallIcon(AppResources.drawable.ic_shopping_cart_white_24dp);
        int color = context.getResources().getColor(
                AppResources.color.gray);
        config.setNotificationAccentColor(color);

        Logger.info(logTag, "plot config hook called for token: " + plotProjectsToken);
        // The callback is called in every case, with or without a token.
        callback.loadWithConfig(config);
    }
}
