package com.telbero.android.lib.controller.cmdhandler;

import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.log.upload.UploadModule;
import com.telbero.android.core.log.upload.remote.DebugLogConfig;
import com.telbero.android.core.log.upload.remote.DebugLogEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Version 8.0 of the command handler. It adds debug log configuration on top of everything
 * inherited from 7.0.
 */
public class SGCommandHandler_8_0 extends SGCommandHandler_7_0 {
    private static final String TAG = SGCommandHandler_8_0.class.getSimpleName();
    UploadModule debugLogEventFactory;

    // Expected parameters of setDebugLoggingEnabled and their types.
    public Object setDebugLoggingEnabled_spec(String name) {
        return new HashMap<String, Object>() {
            {
                put("+timeInterval", Double.class);
                put("+countInterval", Double.class);
                put("+ifError", List.class);
            }
        };
    }

    /**
     * Reads both intervals and the error list from commandParams. It then posts a single
     * DebugLogEvent carrying them on the bus of the injected UploadModule. commandName and
     * webView are not used.
     */
    public void setDebugLoggingEnabled(
            final String commandName,
            final Map<String, Object> commandParams,
            final SGWebView webView) {
        final int countInterval =
                SGCommandHandlerUtil.getIntValue("countInterval", commandParams);
        final int timeInterval =
                SGCommandHandlerUtil.getIntValue("timeInterval", commandParams);
        final String[] ifError = SGCommandHandlerUtil.getArrayValue("ifError", commandParams, String.class);

        // debugLogEventFactory is set only by injection. Posting on a handler that was built
        // without it throws a NullPointerException.
        this.debugLogEventFactory.bus.post(
                new DebugLogEvent(new DebugLogConfig(countInterval, timeInterval, ifError))
        );
    }
}
