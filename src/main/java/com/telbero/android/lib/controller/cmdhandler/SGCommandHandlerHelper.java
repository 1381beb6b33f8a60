package com.telbero.android.lib.controller.cmdhandler;

import com.google.gson.reflect.TypeToken;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.json.JsonSerializer;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * helps the respective callers to parse json strings and execute the contained
 * commands. contains the business logic to run the commands on the correct
 * thread.
 */
public class SGCommandHandlerHelper {

    /**
     * main thread runner which is injected via constructor.
     */
    private ActivityHelper activityHelper;

    /**
     * server log publisher which is injected via constructor.
     */
    private ServerLogPublisher serverLogPublisher;

    /**
     * json serializer which is injected via constructor.
     */
    private JsonSerializer jsonHelper;

    /**
     * constructor.
     *
     * @param activityHelper
     *            instance which is responsible for all interactions with the
     *            surrounding Activity
     * @param jsonHelper
     *            will parse given json strings to commands and dictionaries.
     * @param serverLogPublisher
     *            will log errors that might occur when handling command
     *            collections on server.
     */
    public SGCommandHandlerHelper(final ServerLogPublisher serverLogPublisher,
            final JsonSerializer jsonHelper,
            final ActivityHelper activityHelper) {
        this.serverLogPublisher = serverLogPublisher;
        this.jsonHelper = jsonHelper;
        this.activityHelper = activityHelper;
    }

    /**
     * parses the given json string into a commandCollection and runs the
     * contained commandCollection. runs the commands on the correct thread.
     *
     * @param webView
     *            is the webView containing the command.
     * @param jsonString
     *            a json commandCollection string which will be parsed.
     */
    public void executeCommandCollectionFromString(final SGWebView webView, final String jsonString) {
        try {
            // Parsing happens on the calling thread; only the execution is posted to the ui
            // thread.
            final Type type = new TypeToken<Map<String, Object>>() {}.getType();
            final Map<String, Object> commandCollection = (Map<String, Object>) jsonHelper.fromJson(jsonString, type);
            // The handler is fetched before posting, so the run uses the version current at this
            // call.
            final SGCommandHandlerInterface handler = SGCommandHandler.getInstance();
            runCommandExecutionRunBlocks(new Runnable() {
                @Override public final void run() {
                    handler.performCommandsFromCommandCollection(commandCollection, webView);
                }
            });
        } catch (Exception e) {
            // Also catches a failed handler lookup, yet logs it as a parsing error.
            serverLogPublisher.logError("Error happened on json parsing: " + jsonString);
        }
    }

    /**
     * parses the given json string into a commandList and runs the contained
     * commands. runs the commands on the correct thread.
     *
     * @param version
     *            specifies the actual version of the commands.
     * @param webView
     *            is the webView containing the command.
     * @param jsonString
     *            a json command list string which will be parsed.
     */
    public void performCommandsFromCommandList(final SGWebView webView, final String version, final String jsonString) {
        try {
            final SGCommandHandlerInterface handler = SGCommandHandler.getInstance();
            final Type type = new TypeToken<List<Map<String, Object>>>() {}.getType();
            // The parsed list is not checked here; a null list or version is reported by the
            // handler when it runs.
            final List<Map<String, Object>> commandList = (List<Map<String, Object>>) jsonHelper.fromJson(jsonString, type);
            runCommandExecutionRunBlocks(new Runnable() {
                @Override public final void run() {
                    handler.performCommandsFromCommandList(commandList, version, webView);
                }
            });
        } catch (Exception e) {
            serverLogPublisher.logError("Error happened on json parsing: " + jsonString);
        }
    }

    /**
     * executes the given command execution blocks on the main thread.
     *
     * @param runnable
     *            is the runnable which will be executed on the main thread.
     */
    private void runCommandExecutionRunBlocks(final Runnable runnable) {
        // The runnable is posted to the ui thread of the activity, so exceptions thrown later are
        // not caught by the callers above.
        activityHelper.runOnUiThread(runnable);
    }
}
