package com.telbero.android.lib.controller.timeout;

import com.telbero.android.log.Logger;
import com.telbero.android.resourcemonitor.MonitorCallback;
import com.telbero.android.lib.controller.cmdhandler.SGCommandHandler;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class that controls a timed execution of a list of commands
 */
public final class CommandTimeout implements MonitorCallback {

    private String logTag = this.getClass().getSimpleName();
    private List<Map<String, Object>> commands;

    private boolean executed;
    private SGWebView webView;

    /**
     * Constructor that also executes the commands after given time
     *
     * @param webView  the related WebView for the commands
     * @param commands the list of commands to execute
     * @param timeout  timeout until execution
     */
    public CommandTimeout(final SGWebView webView, final List<Map<String, Object>> commands, double timeout) {

        this.webView = webView;
        this.commands = commands;
        this.executed = false;

        // For a timeout of zero or less, no timer is scheduled. The commands then run only through
        // onStopped. The inner else branch is never reached.
        if (0 < timeout) {

            if (timeout > 0) {

                // Create timer and execute
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        executeOnce();
                    }
                };
                // The double is truncated to whole milliseconds, so 0.5 becomes 0 and runs right
                // away. Each instance creates its own Timer thread, which ends once its task ran.
                timer.schedule(task, (long) timeout);

            } else {
                Logger.verbose(logTag, "Cannot evaluate timeout");
            }

        }

    }

    @Override
    public boolean isRunning() {

        // reports whether the commands have already been executed
        return executed;
    }

    @Override
    public void onStopped() {
        executeOnce();
    }

    /**
     * Ensures execution of the caller is only done once for every instance of CommandTimeout.
     */
    final void executeOnce() {
        // Only the check-and-set of the flag is guarded. performCommands runs outside the lock, so
        // the timer thread and onStopped cannot both pass the check.
        synchronized (CommandTimeout.this) {
            if (executed) {
                return;
            }
            executed = true;
        }

        SGCommandHandler.getInstance().performCommands(commands, webView);
    }
}
