package com.telbero.android.lib.view.custom.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbero.android.lib.AppResources;

/**
 * An overlay over the whole screen while something is loading (a push being opened, pages being
 * fetched), with an error view that the user confirms.
 */
public class SGInterjectionOverlay extends FrameLayout {

	public View loadingView;
	public View errorView;
	private TextView textView;

	public SGInterjectionOverlay(Context context) {
		super(context);
		init();
	}

	public SGInterjectionOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflates into this frame; the layout must hold all three ids, or findViewById leaves the
		// matching field null.
		View.inflate(getContext(), AppResources.LayoutIds.sg_interjection_overlay, this);
		loadingView = findViewById(AppResources.ViewIds.interjectionLoading);
		errorView = findViewById(AppResources.ViewIds.interjectionError);
		textView = (TextView) findViewById(AppResources.ViewIds.interjectionText);
	}

	public void setInterjectionText(String text) {
		textView.setText(text);
	}

	public void show() {
		// Each show starts on the loading view with the error view gone, whatever the last showing
		// left.
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		// Brought to the front so it covers siblings added after it.
		bringToFront();
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
