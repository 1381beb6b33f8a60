package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.permission.app.AppPermissionController;

/**
 * Version 7.0 of the command handler. It adds the server command factory and the permission
 * controller to the injected fields and no command.
 */
public class SGCommandHandler_7_0 extends SGCommandHandler_5_0 {
    SGServerCommandFactory serverCommandFactory;
    AppPermissionController appPermissionController;

    public SGCommandHandler_7_0() {
    }
}
