package com.telbero.android.lib.controller.menu;

import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.view.custom.layer.BaseLayer;

/**
 * Lets the back key close the modal layer on top of the main screen.
 */
public final class MenuLayerController {

	private final LayerManager layerManager;

	public MenuLayerController(LayerManager layerManager) {
		this.layerManager = layerManager;
	}

	/**
	 * @return true when a modal layer was open and is now hiding
	 */
	public boolean handleBackPressed() {
		BaseLayer top = layerManager.getTopLayer();
		// With no layer, or a top layer that is not modal, the back key is left to the caller.
		if (top != null && top.isModal()) {
			top.hide();
			// True as soon as hide() is called, not when the layer has finished hiding.
			return true;
		}
		return false;
	}
}
