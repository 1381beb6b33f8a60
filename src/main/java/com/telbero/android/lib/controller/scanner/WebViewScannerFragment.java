/*
 * Fragment that shows the camera preview for the scanner and passes scan results to a web view.
 * Injection in onAttach supplies the scanner control, factory and log publisher. onCreateView
 * hands the preview to the scanner control and reads the animation argument. The fragment
 * animators are built from that animation name, and the scanner starts in onResume, stops in
 * onPause and is released in onDestroy. The web view's background turns transparent while the
 * scanner runs and goes back to the default on destroy.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.lib.R;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import dagger.android.AndroidInjection;

public class WebViewScannerFragment extends Fragment implements ScannerFragmentHost {

    /**
     * Filled by AndroidInjection; the view, animator and lifecycle callbacks use them without null
     * checks, so injection has to come first.
     */
    public Activity activity;
    public ScannerControl scannerControl;
    public ScannerFactory scannerFactory;
    public ServerLogPublisher serverLogPublisher;

    /**
     * Set by code outside this class before onResume, which dereferences it directly; the send
     * methods check it because onDestroy clears it.
     */
    SGWebView webView;

    private RelativeLayout layout;
    private String animation;

    @Override
    public final Fragment getFragment() {
        return this;
    }

    /**
     * Injection runs in both overloads so that it happens whichever one the platform calls.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        AndroidInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        AndroidInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout =
            (RelativeLayout) inflater.inflate(R.layout.sg_scanner_fragment_layout, container, false);
        SGCameraPreview preview = (SGCameraPreview) layout.findViewById(R.id.camera_preview);
        preview.setServerLogPublisher(serverLogPublisher);
        scannerControl.setPreview(preview);

        // store the options as needed while animating
        Bundle bundle = super.getArguments();
        // With no arguments, the animation keeps any value set through setAnimation, possibly
        // null.
        if (bundle != null) {
            animation = bundle.getString("animation");
        }

        return layout;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator;
        if (enter) {
            // The animation name picks the animator, and the listener is told whether a name was
            // set at all.
            animator = scannerFactory.createEnterAnimator(animation);
            animator.addListener(new ScannerShowListener(scannerControl, animation != null, scannerFactory));
        } else {
            animator = scannerFactory.createExitAnimator(animation);
            animator.addListener(new ScannerHideListener(scannerControl, animation != null, scannerFactory));
        }
        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.setTransparentBackgroundColor();
        scannerControl.startScanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerControl.stopScanner();
    }

    /**
     * Store the animation used when creating the animators.
     *
     * @param animation The animation to be performed
     */
    @Override
    public final void setAnimation(String animation) {
        this.animation = animation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the background before the reference is dropped; later scan events are then
        // ignored.
        webView.setDefaultBackgroundColor();
        webView = null;
        scannerControl.releaseScanner();
    }

    @Override
    public final void sendEvent(String eventName, String payload) {
        // Events that arrive after onDestroy are dropped, because webView is null by then.
        if (webView != null) {
            webView.getEventCallHelper().scannerDidScan(eventName, payload);
        }
    }

    @Override
    public final void sendEventWithParams(String eventName, String payload, String eventParams) {
        if (webView != null) {
            webView.getEventCallHelper().scannerDidCaptureImage(eventName, payload, eventParams);
        }
    }
}
