package com.telbero.android.lib.controller.resourcemonitor;

import android.view.View;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

/**
 * The error button of the failover overlay: the user confirms the error, the overlay goes away and
 * the controller's failover state is reset.
 */
final class ConfirmErrorClickListener implements View.OnClickListener {

    private final ResourceMonitorController controller;

    ConfirmErrorClickListener(ResourceMonitorController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        SGInterjectionOverlay overlay = TelberoApplication.getInstance().core.interjectionOverlay;
        // The overlay may not exist; the reset runs either way, so the failover state is cleared
        // after every click.
        if (overlay != null) {
            overlay.hide();
        }
        controller.reset();
    }
}
