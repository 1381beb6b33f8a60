/*
 * Forwards the exit animation of a scanner fragment to three parties in a fixed order: the scanner
 * controller's hide callbacks, then the WebView's disappear events, then the factory's
 * notifications. This happens once when the animation starts and once when it ends.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;

import com.telbero.android.lib.view.custom.SGWebView;

public final class HideAnimationListener implements Animator.AnimatorListener {

    private ScannerControl scannerController;
    private SGWebView webView;
    /**
     * True when the fragment had an animation name; passed to every disappear event and
     * notification.
     */
    private boolean hasAnimation;
    private ScannerFactory scannerFactory;

    public HideAnimationListener(ScannerControl pScannerController, SGWebView pWebView, boolean pHasAnimation, ScannerFactory pScannerFactory) {

        this.scannerController = pScannerController;
        this.webView = pWebView;
        this.hasAnimation = pHasAnimation;
        this.scannerFactory = pScannerFactory;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        scannerController.onHideStart();
        webView.getEventCallHelper().viewWillDisappear(hasAnimation, false);
        scannerFactory.notifyScannerWillDisappear(hasAnimation);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        scannerController.onHideEnd();
        webView.getEventCallHelper().viewDidDisappear(hasAnimation, false);
        scannerFactory.notifyScannerDidDisappear(hasAnimation);
    }

    /**
     * Cancel and repeat need no handling here; the hide steps run only from start and end.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
