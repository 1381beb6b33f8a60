/*
 * Keeps the background menu passed in and wraps it in a controller on request.
 */
package com.telbero.android.lib.injection.module.common;

import com.telbero.android.lib.view.custom.backgroundmenu.base.BackgroundMenu;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;

/**
 * Binds the background menu of the main layout and its controller.
 */
public final class BackgroundMenuModule {

    private final BackgroundMenu backgroundMenu;

    public BackgroundMenuModule(BackgroundMenu backgroundMenu) {
        this.backgroundMenu = backgroundMenu;
    }

    /**
     * Each call makes a new controller over the same stored menu, so two calls give two
     * controllers sharing one menu.
     */
    public BackgroundMenuController provideBackgroundMenuController() {
        return new BackgroundMenuController(backgroundMenu);
    }
}
