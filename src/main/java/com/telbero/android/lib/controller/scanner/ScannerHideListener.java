/*
 * Hooks a hide animation to the scanner lifecycle: when the animation starts it tells
 * scannerControl the hide began and broadcasts scannerWillDisappear, and when it ends it reports
 * the hide end and broadcasts scannerDidDisappear.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;

/**
 * Animator listener responsible for invoking lifecycle listener while animation starts and finishes
 * to hide.
 */
public final class ScannerHideListener implements Animator.AnimatorListener {

    private ScannerControl scannerControl;
    /**
     * Forwarded unchanged as the single argument of both broadcasts.
     */
    private boolean hasAnimation;
    private ScannerFactory scannerFactory;

    public ScannerHideListener(ScannerControl scannerControl, boolean hasAnimation, ScannerFactory scannerFactory) {
        this.scannerControl = scannerControl;
        this.hasAnimation = hasAnimation;
        this.scannerFactory = scannerFactory;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        scannerControl.onHideStart();
        scannerFactory.notifyScannerWillDisappear(hasAnimation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        scannerControl.onHideEnd();
        scannerFactory.notifyScannerDidDisappear(hasAnimation);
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
