package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.controller.tracking.TrackingServiceFactory;
import com.telbero.android.tracking.TrackingServiceManager;

/**
 * Version 5.0 of the command handler. It adds the tracking service manager and factory to the
 * injected fields and no command.
 */
public class SGCommandHandler_5_0 extends SGCommandHandler_4_0 {
    /**
     * Package-private so the static injectors in this package can assign them. Both stay null
     * until members injection runs.
     */
    TrackingServiceManager trackingServiceManager;
    TrackingServiceFactory trackingServiceFactory;

    public SGCommandHandler_5_0() {
    }
}
