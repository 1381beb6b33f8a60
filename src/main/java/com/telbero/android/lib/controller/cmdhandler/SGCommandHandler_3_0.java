package com.telbero.android.lib.controller.cmdhandler;

/**
 * Version 3.0 of the command handler. It adds no command and no injected field to 2.0.
 */
public class SGCommandHandler_3_0 extends SGCommandHandler_2_0 {
    /**
     * Inherited injected fields are not yet set while this constructor runs.
     */
    public SGCommandHandler_3_0() {
    }
}
