/*
 * Supplies the shared LayerManager from getInstance and builds a menu layer controller around a
 * layer manager.
 */
package com.telbero.android.lib.injection.module.common;

import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.menu.MenuLayerController;

/**
 * Binds the layers over the main screen.
 */
public final class MenuModule {

    public LayerManager provideLayerManager() {
        return LayerManager.getInstance();
    }

    /**
     * The manager is a parameter rather than fetched here, so the caller picks which one the
     * controller uses.
     */
    public MenuLayerController provideMenuLayerController(LayerManager layerManager) {
        return new MenuLayerController(layerManager);
    }
}
