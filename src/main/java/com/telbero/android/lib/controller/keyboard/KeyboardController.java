package com.telbero.android.lib.controller.keyboard;

/**
 * Shows and hides the soft keyboard.
 */
public interface KeyboardController {

    void setKeyboardVisible(boolean isVisible);
}
