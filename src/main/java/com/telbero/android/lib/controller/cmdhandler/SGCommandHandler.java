package com.telbero.android.lib.controller.cmdhandler;

import android.os.CountDownTimer;

import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.command.CommandHandler;
import com.telbero.android.lib.controller.safeboot.SafeBootCommandList;
import com.telbero.android.lib.model.commands.SGCommand;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.SGWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base command handler. It validates commands against their specifications and invokes the matching
 * command methods via reflection. The actual commands can be found in the concrete command handler versions.
 */
public abstract class SGCommandHandler implements CommandHandler, SGCommandHandlerInterface {
    /**
     * Handlers are cached per local version string, so each version is created at most once per
     * process.
     */
    private static final String TAG = SGCommandHandler.class.getSimpleName();
    private static SGCommandHandlerFactory handlerFactory;
    protected static HashMap<String, SGCommandHandlerInterface> sgCommandHandlerMap =
            new  HashMap<String, SGCommandHandlerInterface>();
    protected static String commandHandlerVersion = "21.0";

    /**
     * Returns the command handler for the current command handler version.
     *
     * @return SGCommandHandlerInterface - the command handler for the current version
     */
    public static synchronized SGCommandHandlerInterface getInstance() {
        // call in the factory style method
        return SGCommandHandler.getInstanceForVersion(SGCommandHandler.commandHandlerVersion);
    }

    /**
     * @param versionNumber The version number to which this should correspond
     * @return SGCommandHandlerInterface the resulting instance
     */
    public static synchronized SGCommandHandlerInterface getInstanceForVersion(final String versionNumber) {
        SGCommandHandlerInterface result;
        final String localVersion = SGCommandHandlerUtil.createLocalVersionString(versionNumber);
        // check that map of initialized command handlers already contains the correct handler
        result = sgCommandHandlerMap.get(localVersion);
        // A cached hit also makes this version the current one used by getInstance.
        if (result != null) {
            Logger.info(TAG, "Initialized instance of SGCommandHandler_" + localVersion + " found");
            commandHandlerVersion = versionNumber;
        } else {
            // construct new command handler for version
            try {

                // try to get the corresponding SGCommandHandlerClass
                initializeHandlerFactory();
                result = handlerFactory.createNewInstanceForVersion(versionNumber);
                // Only a version that has a handler becomes the current one.
                if (result == null) {
                    Logger.warning(TAG, "SGCommandHandler_" + localVersion + " not found.");
                } else {
                    commandHandlerVersion = versionNumber;
                    Logger.info(TAG, "SGCommandHandler_" + localVersion + " found and initialized.");
                    // class found, add to map
                    sgCommandHandlerMap.put(localVersion, result);
                }
            } catch (Exception exc) {
                // On any exception the handler for the still current version is returned from the
                // cache, which is null if that version was never cached.
                exc.printStackTrace();
                //  print exception message and use default sgCommandHandler
                Logger.warning(TAG, "SGCommandHandler_" + localVersion + " not found. Returning command handler: " + commandHandlerVersion);
                final String defaultVersion = SGCommandHandlerUtil.createLocalVersionString(commandHandlerVersion);
                result = sgCommandHandlerMap.get(defaultVersion);
            }
        }
        return result;
    }

    /**
     * Lazily initializes the command handler factory.
     */
    private static void initializeHandlerFactory() {
        // The factory is fetched once from the activity component, which must be set before the
        // first uncached lookup.
        if (SGCommandHandler.handlerFactory == null) {
            SGCommandHandler.handlerFactory = SGActivityAbstract.component.commandHandlerFactory();
        }
    }

    /**
     * performs the commands in the collection containing each command
     * @param commandDictionary is the command dictionary object containing the version and the list
     * @param webView of those the commands should be executed
     */
    @Override
    public void performCommandsFromCommandCollection(final Map<String, Object> commandDictionary, final SGWebView webView) {
        // local in object with contents from commandDictionaryString
        final String commandCollectionSpecification = "";

        // start command execution
        if (SGCommandHandlerUtil.isValidBySpecification(commandDictionary, SGCommandHandlerUtil.getCommandCollectionSpecification(),commandCollectionSpecification)) {
            // A null web view during safe boot means commands cannot run against a page yet, so
            // only safe boot commands run now.
            if (webView == null && TelberoApplication.getInstance().startupManager.safeBoot.running) {
                splitCommandCollectionBySafeBootExecutionState(commandDictionary, webView);
            } else {
                // The version and commands are read after the specification check, which keeps
                // these casts on validated input.
                final String commandExecutionVersion = (String)commandDictionary.get("ver");
                final List<Map<String, Object>> commandList = (List<Map<String, Object>>)commandDictionary.get("cmds");
                final SGCommandHandlerInterface commandHandler = getInstanceForVersion(commandExecutionVersion);
                // An unknown version skips the commands silently here; the lookup has already
                // logged a warning.
                if (commandHandler != null) {
                    commandHandler.performCommands(commandList, webView);
                }
            }
        } else {
            final String logMessage = TAG + ": Malformed command collection: " + commandDictionary;
            TelberoApplication.getInstance().serverLogger.logError(logMessage);
        }
    }

    /**
     * Splits the commandCollection into:
     * - a safe part, of which all commands can be executed during an sgWebView == null state (== safe booting up)
     * - an unsafeCollection, which will be stored in the safe boot state for later execution.
     * @param commandCollection the complete serialized collection of commands
     * @param sgWebView the sgWebView of which to run those commands (null if running in safe boot mode)
     */
    private void splitCommandCollectionBySafeBootExecutionState(final Map<String, Object> commandCollection, final SGWebView sgWebView) {
        final List<String> safeBoot = new SafeBootCommandList();
        final List<Map<String, Object>> safeCommands = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> unsafeCommands = new ArrayList<Map<String, Object>>();
        // parse command collection according to safeBoot
        final String version = (String)commandCollection.get("ver");
        final List<Map<String, Object>> cmds = (List<Map<String, Object>>)commandCollection.get("cmds");
        String commandName;

        // A collection without version or commands is dropped without storing or running anything.
        if (version != null && cmds != null) {
            // split command list into safe and unsafe commands
            for (final Map<String, Object> command : cmds) {
                commandName = (String)command.get("c");
                // Commands without a name end up in neither list, so they are dropped.
                if ((commandName != null)) {
                    if (safeBoot.contains(commandName)) {
                        safeCommands.add(command);
                    } else {
                        unsafeCommands.add(command);
                    }
                }
            }

            // create unsafeCollection dictionaries
            Map<String, Object> unsafeCollection = new HashMap<String, Object>() {{
                put("ver", version);
                put("cmds", unsafeCommands);
            }};

            // store unsafeCollection in the safe boot state of the application
            TelberoApplication.getInstance().startupManager.safeBoot.pendingCommandCollections.add(unsafeCollection);

            // execute safe commands
            performCommandsFromCommandList(safeCommands, version, sgWebView);
        }
    }

    /**
     * perform command-execution in time
     * @param sgWebView the webview to work on
     * @param commandsToPerform the commands to perform as dictionary
     * @param delayInSeconds a delay in seconds to start the timer
     */
    public void performCommandsAfterDelay(final SGWebView sgWebView, final List<Map<String, Object>> commandsToPerform, final double delayInSeconds) {
        // Exactly zero runs at once on the calling thread; negative values are only logged.
        if (delayInSeconds == 0) {
            Logger.verbose(TAG, "performCommandsAfterDelay => perform SGCommands directly");
            performCommands(commandsToPerform, sgWebView);
        } else if (delayInSeconds > 0.0) {
            // Seconds become milliseconds, e.g. 1.5 gives 1500 ms; fractions below one millisecond
            // are cut off.
            final long delay = (long)(delayInSeconds * 1000);
            Logger.verbose(TAG, "performCommandsAfterDelay => start new timer with: " + delay + " ms.");
            // An interval longer than the total makes the timer run with no tick before onFinish.
            new CountDownTimer(delay, delay + 1) {
                @Override
                public void onTick(final long millisUntilFinished) {
                    // not needed here
                }
                @Override
                public void onFinish() {
                    performCommands(commandsToPerform, sgWebView);
                }
            }.start();
        } else {
            Logger.warning(TAG, "can not performCommandsAfterDelay() with the given delay: " + delayInSeconds);
        }
    }

    /**
     * performs the commands in the commandList in the specified version.
     * @param commandList the list of commands to be executed
     * @param version the version as specified from the web
     * @param webView the sgWebView to work on
     */
    @Override
    public void performCommandsFromCommandList(final List<Map<String, Object>> commandList, final String version, final SGWebView webView) {
        if (commandList != null && version != null) {
            final SGCommandHandlerInterface commandHandler = getInstanceForVersion(version);
            if (commandHandler != null) {
                commandHandler.performCommands(commandList, webView);
            }
        } else {
            final String logMessage = TAG + ": Cannot execute command list. List or version is null.";
            TelberoApplication.getInstance().serverLogger.logError(logMessage);
        }
    }

    /**
     * performs the commands in the given list of commands
     * @param commands the list of commands
     * @param webView of those the commands should be executed
     */
    @Override
    public void performCommands(final List<Map<String, Object>> commands, final SGWebView webView) {
        // A null list throws here; null entries are skipped with a warning.
        for (final Map<String, Object> stringObjectMap : commands) {
            if (stringObjectMap != null) {
                final SGCommand sgCommand = new SGCommand(stringObjectMap);
                performCommand(sgCommand, webView);
            } else {
                Logger.warning(TAG, "Null command dictionary");
            }
        }
    }

    /**
     * performs one single command
     * @param sgCommand the single command which will be executed
     * @param webView of those the commands should be executed
     */
    @Override
    public void performCommand(final SGCommand sgCommand, final SGWebView webView) {
        Map<String, Object> commandParameters = sgCommand.getCommandParameters();
        String commandName = "";
        String commandSpecificationMethodString = "";
        try {
            commandName = sgCommand.getCommandName();
            // Each command name needs a public method with the same name plus the "_spec" suffix
            // that takes the command name.
            commandSpecificationMethodString = commandName + "_spec";
            // get command specification method for this command
            final Object commandSpecificationMethod = getCommandSpecification(commandName, commandSpecificationMethodString);
            // if command parameters were null
            if (commandParameters == null) {
                // Commands without parameters are checked against their specification with an
                // empty map.
                commandParameters = new HashMap<String, Object>();
            }
            if (SGCommandHandlerUtil.isValidBySpecification(commandParameters, commandSpecificationMethod, commandName)) {
                // invoke the command method via reflection
                final Method method = getClass().getMethod(commandName, String.class, Map.class, SGWebView.class);
                method.invoke(this, commandName, commandParameters, webView);
            } else {
                Logger.error(TAG, commandName + " is not valid", false);
            }
        } catch (NoSuchMethodException noSuchMethod) {
            // Thrown for a missing specification or command method, so the log shows the
            // specification name in both cases.
            Logger.error(TAG, "Command Handler " + SGCommandHandler.commandHandlerVersion + " NoSuchMethodException : " + commandSpecificationMethodString, true);
        } catch (InvocationTargetException invocationFailed) {
            // The command or specification method itself threw; the cause is inside this
            // exception.
            Logger.error(TAG, "InvocationTargetException : " + commandSpecificationMethodString, true);
            invocationFailed.printStackTrace();
        } catch (IllegalAccessException illegalAccess) {
            Logger.error(TAG, "IllegalAccessException : " + commandSpecificationMethodString, true);
        }
    }

    /**
     * Invokes the specification method of a command via reflection.
     * @param commandName The command name that is passed to the specification method
     * @param commandSpecificationMethodString The name of the specification method to invoke
     * @return Object the specification returned by the specification method
     * @throws NoSuchMethodException if no method could be fetched via reflection
     * @throws IllegalAccessException if the method was protected and we were unable to access it
     * @throws InvocationTargetException if the specification method itself threw an exception
     */
    public Object getCommandSpecification(final String commandName, final String commandSpecificationMethodString)
    throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Looked up on the runtime class, so specification methods come from the concrete handler
        // version.
        final Method method = getClass().getMethod(commandSpecificationMethodString, String.class);
        return method.invoke(this, commandName);
    }
}
