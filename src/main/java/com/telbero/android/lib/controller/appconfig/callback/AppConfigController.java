package com.telbero.android.lib.controller.appconfig.callback;

import android.support.v4.app.FragmentActivity;

import com.telbero.android.lib.controller.appconfig.dialog.AppConfigDialogFragment;
import com.telbero.android.log.Logger;

/**
 * Opens the app configuration dialog and goes on with the start once it is done.
 */
public final class AppConfigController {

    /**
     * The fragment tag of the dialog, for finding it in the fragment manager.
     */
    public static final String DIALOG_TAG = "appConfigDialog";

    private final String tag = getClass().getSimpleName();
    private final FragmentActivity activity;
    private final Runnable onDone;

    /**
     * @param onDone what runs once the configuration is finished or failed
     */
    public AppConfigController(FragmentActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    public void showDialog() {
        AppConfigDialogFragment dialog = new AppConfigDialogFragment();
        // Set before show, so the dialog can report back to this controller.
        dialog.controller = this;
        dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    public void onConfigurationFinished() {
        Logger.info(tag, "App configuration finished.");
        onDone.run();
    }

    /**
     * Failure also runs onDone: the start goes on with the configuration already there.
     */
    public void onConfigurationFailed() {
        Logger.warning(tag, "App configuration failed.");
        onDone.run();
    }
}
