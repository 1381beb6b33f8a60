package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.webview.event.PluginEventDispatcher;

/**
 * Version 9.0 of the command handler. It adds the plugin event dispatcher to the injected fields
 * and no command.
 */
public class SGCommandHandler_9_0 extends SGCommandHandler_8_0 {
    /**
     * Package-visible like the other injected fields, so a members injector in this package can
     * assign it.
     */
    PluginEventDispatcher pipelineController;

    public SGCommandHandler_9_0() {
    }
}
