/*
 * Shows a titleless, non-cancelable dialog whose view pager adapter is given this fragment as its
 * AppConfigListener, and gets the load result through the two callbacks below. On success it
 * compares the new app identifier and API URL with the stored ones and clears the current
 * activity's cache if either changed. It then writes every config field to the application
 * preferences, notifies the controller and dismisses. On failure it only notifies the controller
 * and dismisses. The controller must be set before either callback runs.
 */
package com.telbero.android.lib.controller.appconfig.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.appconfig.callback.AppConfigController;
import com.telbero.android.lib.controller.appconfig.callback.AppConfigListener;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigPagerAdapter;
import com.telbero.android.lib.controller.appconfig.url.AppConfigStore;
import com.telbero.android.lib.controller.appconfig.url.AppConfigUrlHelper;
import com.telbero.android.lib.view.custom.SGWebView;

/**
 * dialog that will be rendered when we need to load an app configuration.
 *
 * The received configuration data is stored and the controller is notified afterwards.
 */
public final class AppConfigDialogFragment extends DialogFragment implements AppConfigListener {

    private String tag = getClass().getSimpleName();
    /**
     * Public and assigned from outside; both callbacks dereference it, so a null controller at
     * that point throws a NullPointerException.
     */
    public AppConfigController controller;

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dialog without title
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog);
        // Back press and outside touches don't close the dialog, so it stays open until one of the
        // callbacks below calls dismiss.
        setCancelable(false);
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with the application context and a null parent, so the container passed in is
        // not used.
        final View rootView = View.inflate(TelberoApplication.getInstance(), AppResources.layout.sg_dialog_appconfig, null);
        final ViewPager dialogViewpager = (ViewPager)rootView.findViewById(AppResources.id.dialog_appconfig_viewpager);
        // Passes this fragment to the adapter as its AppConfigListener.
        final SGAppConfigPagerAdapter adapter = new SGAppConfigPagerAdapter(this.getActivity(), this);
        dialogViewpager.setAdapter(adapter);
        return rootView;
    }

    @Override public void onAppConfigLoaded(final SGAppConfigData configData) {
        Logger.verbose(tag, "Got configuration data");
        // check if we have received new urls in respect to the ones we already know and if we have reload some stuff
        final String appIdentifier = configData.appIdentifier;
        final String urlFromConfig = configData.apiUrl;
        // isChanged is false when the stored value is null or empty, so a first run never counts
        // as a change. It ignores case: stored "abc" against "ABC" is unchanged, while "abc"
        // against "abd" is changed.
        boolean hasReceivedNewUrls = AppConfigUrlHelper.isChanged(AppConfigStore.getAppIdentifier(), appIdentifier);
        // Short-circuits, so once the identifier has changed the URL is not compared.
        hasReceivedNewUrls = hasReceivedNewUrls || AppConfigUrlHelper.isChanged(AppConfigStore.getApiUrl(), urlFromConfig);
        // loads stuff again that is already initialized if necessary
        if (hasReceivedNewUrls) {
            // Runs before the new values are saved: clearing the cache also clears all preferences,
            // which would drop the new values.
            TelberoApplication.getCurrentActivity().clearCache(new SGWebView(TelberoApplication.getAppContext()), null, true);
        }
        // save new data from config
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_api_server_url",                 configData.apiUrl);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_app_identifier",                 configData.appIdentifier);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_saved_config",                   configData.shouldSaveConfigData);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_ignore_cache",                   configData.shouldIgnoreCache);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_force_for_new_boot_app",         configData.shouldForceForNewBootApp);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_ns_logger_ip",                   configData.nsLoggerIp);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_ns_logger_port",                 configData.nsLoggerPort);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_expiry_date",                    configData.expiryDate);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_type",                           configData.type);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_token",                          configData.token);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_client_secret",                  configData.clientSecret);
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_client_id",                      configData.clientId);
        // save config-params
        if (configData.params != null) {
            // Params are stored as one Gson JSON string. When params is null nothing is written,
            // and any earlier saved params stay as they were unless the cache clear above removed
            // them.
            final Gson gson = new Gson();
            TelberoApplication.getInstance().preferences.put("sg_sp_app_config_params", gson.toJson(configData.params));
        }
        // The version is written last, after all other fields and the params.
        TelberoApplication.getInstance().preferences.put("sg_sp_app_config_version", configData.version);
        // dismiss dialog
        controller.onConfigurationFinished();
        // The controller is notified before the dialog is dismissed.
        super.dismiss();
    }

    @Override public void onAppConfigFailed() {
        // On failure nothing is written, so the stored configuration stays as it was.
        controller.onConfigurationFailed();
        super.dismiss();
    }
}
