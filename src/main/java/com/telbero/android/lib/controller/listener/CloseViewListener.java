package com.telbero.android.lib.controller.listener;

/**
 * Closes the view that holds a web view when its page asks for it.
 */
public interface CloseViewListener {

    void onCloseView();
}
