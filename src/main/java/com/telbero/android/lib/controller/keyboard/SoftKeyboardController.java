/*
 * Shows or hides the soft keyboard for whichever view has focus in the given activity, and logs a
 * warning instead of acting when the input method manager, the focused view or its window token is
 * missing.
 */
package com.telbero.android.lib.controller.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telbero.android.log.Logger;

public final class SoftKeyboardController implements KeyboardController {
    private Activity activity;
    private InputMethodManager inputMethodManager;
    private String tag = getClass().getSimpleName();

    public SoftKeyboardController(final Activity activity,
            final InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputMethodManager = inputMethodManager;
    }

    /**
     * Shows or hides the keyboard.
     *
     * @param isVisible Indicates whether the keyboard should be shown or not.
     */
    @Override
    public final void setKeyboardVisible(boolean isVisible) {
        // Focus is read on every call, so the keyboard follows the view focused at that moment;
        // with no focused view nothing is shown or hidden.
        View focusView = activity.getCurrentFocus();
        if (inputMethodManager != null) {
            if (isVisible) {
                if (focusView != null) {
                    inputMethodManager.showSoftInput(focusView, 0);
                } else {
                    Logger.warning(tag, "focusView is null");
                }
            } else {
                // Hiding goes through the window token, which is null while the view is not
                // attached to a window, so that case is only logged.
                if (focusView != null && focusView.getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                } else {
                    Logger.warning(tag, "focusView or windowToken is null");
                }
            }
        } else {
            Logger.warning(tag, "Keyboard is not available.");
        }
    }
}
