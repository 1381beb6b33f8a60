package com.telbero.android.lib.injection.module.common;

import android.view.ViewGroup;

/**
 * Binds the main content group that the drawer covers.
 */
public final class DrawerContentModule {

    private final ViewGroup mainContent;

    public DrawerContentModule(ViewGroup mainContent) {
        this.mainContent = mainContent;
    }

    /**
     * Returns the group given at construction, never a lookup.
     */
    public ViewGroup provideDrawerContent() {
        return mainContent;
    }
}
