package com.telbero.android.lib.controller.startup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks that wait for the splash screen to hide; added later, they run at once.
 */
public class StartupTaskController {

    private final List<Runnable> tasks = new ArrayList<>();
    private boolean splashHidden = false;

    public void add(Runnable task) {
        if (splashHidden) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void onSplashScreenHidden() {
        splashHidden = true;
        // Copied first; splashHidden is already true, so a task that calls add runs at once
        // instead of changing this list.
        List<Runnable> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : pending) {
            task.run();
        }
    }
}
