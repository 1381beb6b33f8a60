/*
 * Holds the activity given at construction and hands it back unchanged, and also builds a keyboard
 * controller from that activity.
 */
package com.telbero.android.lib.injection.module.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.keyboard.SoftKeyboardController;
import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * Binds the activity and what comes straight from it.
 */
public final class ActivityModule {

    private final SGActivityAbstract activity;

    public ActivityModule(SGActivityAbstract activity) {
        this.activity = activity;
    }

    public SGActivityAbstract provideActivity() {
        return activity;
    }

    /**
     * Each call builds a new controller. The InputMethodManager comes from the activity's
     * getSystemService with INPUT_METHOD_SERVICE, and is cast because that call returns Object.
     */
    public KeyboardController provideKeyboardController() {
        return new SoftKeyboardController(activity,
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
    }
}
