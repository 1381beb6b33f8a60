package com.telbero.android.lib.controller.appconfig.callback;

import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;

/**
 * Told when an app configuration was loaded or could not be.
 */
public interface AppConfigListener {

    void onAppConfigLoaded(SGAppConfigData configData);

    /**
     * Also called when the user cancels the configuration form.
     */
    void onAppConfigFailed();
}
