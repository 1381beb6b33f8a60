package com.telbero.android.lib.controller.session.manager;

/**
 * The activity's session manager; the activity holds it and calls none of its members.
 */
public final class SessionManager {
}
