package com.telbero.android.lib.injection.module.common;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Binds the container of the tabs and the container of the menu bar.
 */
public final class MainContentModule {

    private final FrameLayout mainContent;
    private final ViewGroup menuBarContainer;

    /**
     * The activity creates both views and passes them in; each provider returns these same
     * instances on every call.
     */
    public MainContentModule(FrameLayout mainContent, ViewGroup menuBarContainer) {
        this.mainContent = mainContent;
        this.menuBarContainer = menuBarContainer;
    }

    public FrameLayout provideMainContent() {
        return mainContent;
    }

    public ViewGroup provideMenuBarContainer() {
        return menuBarContainer;
    }
}
