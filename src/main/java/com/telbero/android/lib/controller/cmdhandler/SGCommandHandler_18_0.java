package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.geofencing.plotprojects.PlotController;
import com.telbero.android.serverlog.ServerLogPublisher;

/**
 * Version 18.0 of the command handler. It adds the Plot controller and its own server log
 * publisher to the injected fields and no command.
 */
public class SGCommandHandler_18_0 extends SGCommandHandler_17_0 {
    /**
     * Hides the 1.0 field of the same name. Code in 18.0 and its subclasses reads this one, not
     * the 1.0 one.
     */
    ServerLogPublisher serverLogPublisher;
    PlotController plotController;

    /**
     * The fields above stay null here. They are set only when members injection runs on the
     * finished instance.
     */
    public SGCommandHandler_18_0() {
    }
}
