package com.telbero.android.lib.controller;

/**
 * Ends the app once its state is cleaned up.
 */
public interface ExitHandler {

    /**
     * Ends the app; the interface contract puts state cleanup before this call.
     */
    void onExit();
}
