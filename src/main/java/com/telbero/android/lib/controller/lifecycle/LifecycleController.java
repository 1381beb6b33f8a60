package com.telbero.android.lib.controller.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the web content is visible (the splash screen hidden), and the callbacks that the
 * splash screen commands tell when it changes.
 */
public class LifecycleController {

    public boolean contentVisible;

    public final List<LifecycleCallbacks> callbacks = new ArrayList<>();

    /**
     * A listener already in the list, by equals, is not added again, so each is told once per
     * change. Adding through the list directly skips this check.
     */
    public void addListener(LifecycleCallbacks listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
    }
}
