package com.telbero.android.lib.controller;

import android.view.ViewGroup;

import com.telbero.android.lib.controller.listener.CloseViewListener;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.layer.BaseLayer;
import com.telbero.android.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts layers (alerts, notifications) over the main screen, newest on top, and keeps the web views
 * of the notification layers by their url for reuse.
 */
public final class LayerManager implements CloseViewListener {

	private static LayerManager instance;

	private final String tag = getClass().getSimpleName();

	/** The web views of the notification layers by url. */
	public final Map<String, SGWebView> cache = new HashMap<>();

	/**
	 * Kept in the order added; the last item is the top layer.
	 */
	private final List<BaseLayer> layers = new ArrayList<>();

	public static synchronized LayerManager getInstance() {
		if (instance == null) {
			instance = new LayerManager();
		}
		return instance;
	}

	/**
	 * Puts the layer on top of the activity's content and activates it.
	 */
	public void addLayer(BaseLayer layer) {
		ViewGroup content = (ViewGroup) layer.getActivity().findViewById(android.R.id.content);
		// Without a content view the layer is neither listed nor activated.
		if (content == null) {
			Logger.warning(tag, "No screen to show the layer on.");
			return;
		}
		// Appended last, so it is drawn over the content and the earlier layers.
		content.addView(layer.getRootView());
		layers.add(layer);
		layer.activate();
	}

	public void removeLayer(BaseLayer layer) {
		// Removes the layer from the list only; its view stays on the screen. Does nothing for a
		// layer that isn't listed.
		layers.remove(layer);
	}

	/** The newest layer that is still on the screen, or null. */
	public BaseLayer getTopLayer() {
		return layers.isEmpty() ? null : layers.get(layers.size() - 1);
	}

	/**
	 * A layer's page asked to close its view: the top layer hides.
	 */
	@Override
	public void onCloseView() {
		BaseLayer top = getTopLayer();
		if (top != null) {
			top.hide();
		}
	}

	/** Takes every layer off the screen, as when the activity ends. */
	public void release() {
		// Iterates a copy, so dismiss can remove the layer from the list without breaking the
		// loop.
		for (BaseLayer layer : new ArrayList<>(layers)) {
			layer.dismiss();
		}
		// The reused notification web views go together with the layers.
		cache.clear();
	}
}
