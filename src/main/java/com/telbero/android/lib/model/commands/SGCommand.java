package com.telbero.android.lib.model.commands;

import java.util.Map;

/**
 * One command of a command collection: its name under "c" and its parameters under "p".
 */
public class SGCommand {

    private final Map<String, Object> command;

    public SGCommand(Map<String, Object> command) {
        this.command = command;
    }

    /**
     * This is null when "c" is missing, and a non-string value throws ClassCastException.
     */
    public String getCommandName() {
        return (String) command.get("c");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommandParameters() {
        // This is null when "p" is missing; the cast is not checked until the map is used.
        return (Map<String, Object>) command.get("p");
    }
}
