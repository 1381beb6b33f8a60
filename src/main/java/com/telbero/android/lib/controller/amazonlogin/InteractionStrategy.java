package com.telbero.android.lib.controller.amazonlogin;

/**
 * When the Amazon sign-in screen is shown: ALWAYS, NEVER (only a stored login counts) or AUTO
 * (when no stored login is found).
 */
public enum InteractionStrategy {
    ALWAYS, NEVER, AUTO
}
