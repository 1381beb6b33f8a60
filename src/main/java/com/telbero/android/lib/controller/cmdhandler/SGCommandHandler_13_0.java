package com.telbero.android.lib.controller.cmdhandler;

/**
 * Version 13.0 of the command handler. It adds no command and no injected field to 12.0.
 */
public class SGCommandHandler_13_0 extends SGCommandHandler_12_0 {
    /**
     * Takes no arguments; injected fields are set after construction.
     */
    public SGCommandHandler_13_0() {
    }
}
