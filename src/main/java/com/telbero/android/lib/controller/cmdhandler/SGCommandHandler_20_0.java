package com.telbero.android.lib.controller.cmdhandler;

/**
 * Version 20.0 of the command handler. It adds no command and no injected field to 18.0.
 */
public class SGCommandHandler_20_0 extends SGCommandHandler_18_0 {
    /**
     * Inherited injected fields are not yet set while this constructor runs.
     */
    public SGCommandHandler_20_0() {
    }
}
