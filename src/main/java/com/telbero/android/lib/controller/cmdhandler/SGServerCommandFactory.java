package com.telbero.android.lib.controller.cmdhandler;

/**
 * Injected into the command handlers from version 7.0 on as serverCommandFactory. No command of
 * the present handler versions reads it, so it carries no members yet.
 */
public class SGServerCommandFactory {

    /**
     * It takes no arguments and holds no state, so any instance behaves the same.
     */
    public SGServerCommandFactory() {
    }
}
