/*
 * Shows the scanner screen: a camera preview from the layout with a WebView placed over it. When
 * its view is created, it hands the preview to the scanner controller and fetches its WebView by
 * the source given in the arguments. Animators from the factory carry listeners that report the
 * show and hide phases. Resume and pause start and stop the camera, and destroy frees the WebView
 * and releases the scanner.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.android.AndroidInjection;

/**
 * Fragment responsible for handling the barcode scanner and its lifecycle.
 *
 */
public class ScannerFragment extends Fragment implements ScannerFragmentHost {

    /**
     * Injected in onAttach, like the other public fields; they must be set before onCreateView
     * runs.
     */
    public ScannerControl scannerController;
    public ServerLogPublisher serverLogPublisher;
    public ScannerFactory scannerFactory; // provides the animators and is notified about the animation states
    public Activity hostActivity; // the host activity of this fragment

    private RelativeLayout rootLayout;
    private SGWebView webView;
    private String animationName;

    public ScannerFragment() {
        // Mandatory empty constructor for the fragment manager to instantiate the
        // fragment (e.g. upon screen orientation changes).
    }

    @Override
    public final Fragment getFragment() {
        return this;
    }

    /**
     * Both onAttach overloads inject, so the fields are set whichever one the platform version
     * calls.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // inject dependencies
        AndroidInjection.inject(this);
        super.onAttach(activity);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onAttach(Context context) {
        // inject dependencies
        AndroidInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout must contain the camera preview view; the WebView is added after it, so it
        // draws above the preview.
        rootLayout = (RelativeLayout) inflater.inflate(AppResources.layout.sg_scanner_fragment_layout, container, false);

        SGCameraPreview previewCameraView = (SGCameraPreview) rootLayout.findViewById(AppResources.id.camera_preview);

        previewCameraView.setServerLogPublisher(serverLogPublisher);

        scannerController.setPreview(previewCameraView);

        // Instantiate and initialize SGWebView
        // The view depends heavily on query parameters.
        String callbackSrc = null, eventParams = null;

        // The arguments come from the presenter: src is the source used to fetch the WebView,
        // eventParams is an optional JSON string, and animation names the enter animation.
        Bundle bundle = super.getArguments();
        if (bundle != null) {
            callbackSrc = bundle.getString("src");
            eventParams = bundle.getString("eventParams");
            this.animationName = bundle.getString("animation");
        }

        if (callbackSrc != null) {
            this.webView = scannerController.getWebView(callbackSrc);
        }

        // A view can have only one parent, so a WebView still attached elsewhere is detached
        // before it is added here.
        if (this.webView.getParent() != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        }
        rootLayout.addView(this.webView);

        // check for additional event parameters
        if (eventParams != null) {
            JSONObject paramObj = null;

            try {
                paramObj = new JSONObject(eventParams);
                webView.getEventCallHelper().updateTemplateContent(paramObj);

            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace; the view is still returned, without
                // the template update.
                e.printStackTrace();
            }
        }
        return rootLayout;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator;

        if (enter) {
            // Without an animation name, hasAnimation is false; the factory is still asked for an
            // animator, and the listener still reports the show phases.
            final String animation = this.animationName;
            animator = scannerFactory.createEnterAnimator(animation);
            final boolean hasAnimation = animation != null;
            animator.addListener(new ShowAnimationListener(scannerController, webView, hasAnimation, scannerFactory));
        } else {
            // On removal, this name is the one the presenter set through setAnimation just before
            // removing the fragment.
            final String animation = this.animationName;
            animator = scannerFactory.createExitAnimator(animation);
            final boolean hasAnimation = animation != null;
            animator.addListener(new HideAnimationListener(scannerController, webView, hasAnimation, scannerFactory));
        }

        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();

        this.webView.resumeTimers();
        this.webView.onResume();
        // A transparent WebView lets the camera preview beneath it show through.
        this.webView.setBackgroundColor(Color.TRANSPARENT);

        scannerController.startScanner();
    }

    @Override
    public void onPause() {
        super.onPause();

        scannerController.stopScanner();
    }

    @Override
    public final void setAnimation(String pAnimation) {
        this.animationName = pAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //free the webview
        this.webView.destroyWebView();
        this.webView = null;

        // Releasing the scanner clears the presenter's fragment reference, which lets a new
        // scanner fragment be shown.
        this.scannerController.releaseScanner();
    }

    @Override
    public final void sendEvent(String callbackId, String imageData) {
        this.webView.getEventCallHelper().scannerDidScan(callbackId, imageData);
    }

    @Override
    public final void sendEventWithParams(String callbackId, String imageData, String imageType) {
        // The image data arrives as Base64 text together with the type label PNG or JPG.
        this.webView.getEventCallHelper().scannerDidCaptureImage(callbackId, imageData, imageType);
    }
}
