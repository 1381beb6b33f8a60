/*
 * Hooks a show animation to the scanner lifecycle: when the animation starts it tells
 * scannerControl the show began and broadcasts scannerWillAppear, and when it ends it reports the
 * show end and broadcasts scannerDidAppear.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;

/**
 * Animator listener responsible for invoking lifecycle listener while animation starts and finishes
 * to show.
 */
public final class ScannerShowListener implements Animator.AnimatorListener {

    private ScannerControl scannerControl;
    /**
     * Forwarded unchanged as the single argument of both broadcasts.
     */
    private boolean hasAnimation;
    private ScannerFactory scannerFactory;

    public ScannerShowListener(ScannerControl scannerControl, boolean hasAnimation, ScannerFactory scannerFactory) {
        this.scannerControl = scannerControl;
        this.hasAnimation = hasAnimation;
        this.scannerFactory = scannerFactory;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        scannerControl.onShowStart();
        scannerFactory.notifyScannerWillAppear(hasAnimation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        scannerControl.onShowEnd();
        scannerFactory.notifyScannerDidAppear(hasAnimation);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // unused
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // unused
    }
}
