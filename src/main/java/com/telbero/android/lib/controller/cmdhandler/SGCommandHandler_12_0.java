package com.telbero.android.lib.controller.cmdhandler;

/**
 * Version 12.0 of the command handler. It adds no command and no injected field to 9.0.
 */
public class SGCommandHandler_12_0 extends SGCommandHandler_9_0 {
    /**
     * Takes no arguments; injected fields are set after construction.
     */
    public SGCommandHandler_12_0() {
    }
}
