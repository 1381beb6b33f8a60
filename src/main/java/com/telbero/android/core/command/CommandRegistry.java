package com.telbero.android.core.command;

/**
 * Injected into the command handlers from version 2.0 on as commandRegistry. No command of the
 * present handler versions reads it, so it carries no members yet.
 */
public class CommandRegistry {

    /**
     * Holds no state, so any one instance serves as well as another.
     */
    public CommandRegistry() {
    }
}
