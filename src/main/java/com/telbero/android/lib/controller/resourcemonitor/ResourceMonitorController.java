/*
 * Tracks a monitor run and a failover countdown. Command collections and missing pages gathered
 * while the monitor runs are replayed when it reports finished. CommandCollectionRunnable runs one
 * collection, sets commandsPerformed and starts the countdown. If onFinished does not cancel it
 * first, onFinish about 20 seconds later turns the shared interjection overlay into an error view
 * with a confirm button. onFinished hides the overlay, resets the flags and timer, runs every
 * stored collection, requests each missing page and then empties the lists.
 */
package com.telbero.android.lib.controller.resourcemonitor;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.resourcemonitor.MonitorListener;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ResourceMonitorController implements MonitorListener {

    public String logTag = getClass().getSimpleName();

    public boolean monitoring;
    public boolean commandsPerformed;
    public boolean failoverActive;
    /**
     * Only the timer last started is kept here, and cancelFailoverTimer acts on that one.
     */
    private CountDownTimer failoverTimer;

    /**
     * Replayed in insertion order by onFinished and emptied afterwards by clearPending.
     */
    public List<Map<String, Object>> commandCollections = new ArrayList<>();
    private List<String> missingResources = new ArrayList<>();
    private List<String> missingPages = new ArrayList<>();

    public void startFailoverTimer() {
        // When failover is turned off in the app configuration, no timer is created and a later
        // cancel finds nothing to stop.
        if (!AppConfig.failoverDisabled) {
            // 20 seconds in total; the tick interval is longer than that and onTick is empty, so
            // only onFinish has an effect.
            failoverTimer = new CountDownTimer(20000, 20001) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    final ResourceMonitorController currentController = ResourceMonitorController.this;
                    // show error
                    if (TelberoApplication.getInstance() != null) {

                        SGInterjectionOverlay interjectionOverlay = TelberoApplication.getInstance().core.interjectionOverlay;

                        if (interjectionOverlay != null) {
                            ConfirmErrorClickListener confirmErrorClickListener = new ConfirmErrorClickListener(
                                    currentController);

                            // show is only called when the overlay is not already visible; either
                            // way it then switches to the error view.
                            if (interjectionOverlay.getVisibility() != View.VISIBLE) {
                                interjectionOverlay.show();
                            }

                            Button errorButton = (Button) interjectionOverlay.errorView.findViewById(
                                    AppResources.id.button_confirm_error);

                            // The confirm button gets a new listener bound to this controller each
                            // time the countdown expires.
                            errorButton.setOnClickListener(confirmErrorClickListener);
                            interjectionOverlay.errorView.setVisibility(View.VISIBLE);
                            interjectionOverlay.loadingView.setVisibility(View.GONE);
                        }
                    } else {
                        Logger.error(logTag, "SGBootAppController: SGCore.getActivity() returned null!", false);
                    }
                }
            };
            failoverTimer.start();
        }
    }

    /**
     * Resets all properties and times
     */
    final void reset() {
        monitoring = false;
        commandsPerformed = false;
        failoverActive = true;
        cancelFailoverTimer();
    }

    /**
     * Adds a missing page to the queue
     */
    public void addMissingPage(String route) {
        missingPages.add(route);
    }

    @Override
    public void onFinished() {
        Logger.info(logTag, "Manually started resourceMonitor is finished.", true);
        SGInterjectionOverlay interjectionOverlay = TelberoApplication.getInstance().core.interjectionOverlay;

        if (interjectionOverlay != null) {
            if (interjectionOverlay.getVisibility() == View.VISIBLE) {
                interjectionOverlay.hide();
            }
        }

        // Reset runs before the replay, so the countdown is already cancelled while the stored
        // commands run.
        reset();
        cancelFailoverTimer();

        for (Map<String, Object> commandCollection : commandCollections) {
            SGCommandHandler.getInstance().performCommandsFromCommandCollection(commandCollection, null);
        }

        Logger.debug(logTag, "request missing resources \n -----------------------------------", true);

        // Missing resources are only logged here, while the pages below are also requested.
        for (String missingResource : missingResources) {
            Logger.debug(logTag, "-> " + missingResource, true);
        }

        Logger.debug(logTag, "request missing pages \n --------------------------------", true);

        for (String missingPage : missingPages) {
            Logger.debug(logTag, "-> " + missingPage, true);
            // Each page is requested in the order it was added, with false as the second argument.
            TelberoApplication.getInstance().core.pageRequester.requestPage(missingPage, false);
        }

        // Cleared last so each stored collection and page is handled once per finish.
        clearPending();
    }

    final void clearPending() {
        commandCollections.clear();
        missingResources.clear();
        missingPages.clear();
    }

    public void cancelFailoverTimer() {
        Logger.info(logTag, "Attempting to cancel failoverCountDownTimer: " + failoverTimer, true);
        // There is nothing to cancel before the first startFailoverTimer call or when failover is
        // disabled.
        if (failoverTimer != null) {
            failoverTimer.cancel();
            Logger.info(logTag, "Cancelled failoverCountDownTimer: " + failoverTimer, true);
        }

    }
}
