package com.telbero.android.lib.controller.cmdhandler;

/**
 * Version 1.1 of the command handler. It adds no command and no injected field to 1.0.
 */
public class SGCommandHandler_1_1 extends SGCommandHandler_1_0 {
    /**
     * Inherited injected fields are not yet set while this constructor runs.
     */
    public SGCommandHandler_1_1() {
    }
}
