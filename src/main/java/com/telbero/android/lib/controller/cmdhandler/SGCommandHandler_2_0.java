package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.core.command.CommandRegistry;

/**
 * Version 2.0 of the command handler. It adds the command registry to the injected fields and no
 * command.
 */
public class SGCommandHandler_2_0 extends SGCommandHandler_1_2 {
    /**
     * Package-private so the injector in this package can assign it. It is null until injection.
     */
    CommandRegistry commandRegistry;

    public SGCommandHandler_2_0() {
    }
}
