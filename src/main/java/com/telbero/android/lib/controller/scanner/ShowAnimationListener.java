/*
 * Forwards the enter animation of a scanner fragment to the scanner controller's show callbacks,
 * then the WebView's appear events, then the factory's notifications. This happens once when the
 * animation starts and once when it ends.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;

import com.telbero.android.lib.view.custom.SGWebView;

public final class ShowAnimationListener implements Animator.AnimatorListener {

    private ScannerControl scannerController;
    private SGWebView webView;
    /**
     * True when the fragment had an animation name; passed to every appear event and notification.
     */
    private boolean hasAnimation;
    private ScannerFactory scannerFactory;

    public ShowAnimationListener(ScannerControl pScannerController, SGWebView pWebView, boolean pHasAnimation, ScannerFactory pScannerFactory) {

        this.scannerController = pScannerController;
        this.webView = pWebView;
        this.hasAnimation = pHasAnimation;
        this.scannerFactory = pScannerFactory;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        scannerController.onShowStart();
        webView.getEventCallHelper().viewWillAppear(hasAnimation, false);
        scannerFactory.notifyScannerWillAppear(hasAnimation);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        scannerController.onShowEnd();
        webView.getEventCallHelper().viewDidAppear(hasAnimation, false);
        scannerFactory.notifyScannerDidAppear(hasAnimation);
    }

    /**
     * Cancel and repeat need no handling here; the show steps run only from start and end.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
