package com.telbero.android.lib.controller.listener;

/**
 * Told when a container has become visible.
 */
public interface ContainerVisibilityListener {

    void notifyVisible();
}
