/*
 * Builds the pieces a scanner screen needs: slide animators for showing and hiding it, a camera
 * barcode scanner wired to caller callbacks, and the four lifecycle events sent through the
 * broadcaster. The animators come without a target and carry listeners such as the show and hide
 * listeners, which call the notify methods here when an animation starts and ends. The activity
 * supplies the screen size and the context for the detector and camera.
 */
package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.hardware.Camera;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.view.scanner.CameraScanner;

import org.json.JSONArray;

public final class ScannerFactory {

    private ViewEventBroadcaster eventBroadcaster;
    Activity activity;
    private ScannerOptions options;

    public ScannerFactory(Activity activity, ScannerOptions options, ViewEventBroadcaster eventBroadcaster) {
        this.activity = activity;
        this.options = options;
        this.eventBroadcaster = eventBroadcaster;
    }

    /**
     * Create an animator for transitions from out of the screen into the screen.
     */
    public final Animator createEnterAnimator(String animation) {
        // Sizes are read fresh on each call, so the offsets match the current screen; on a 1080 by
        // 1920 screen, "foregroundLeft" slides X from -1080 to 0.
        int deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // A null animation name keeps the zero-length animator, while any other name not listed
        // below falls to the default and slides Y up from the bottom edge (1920 to 0 in the
        // example).
        Animator animator = createNoAnimator();
        if (animation != null) {
            switch (animation) {
                default:
                    animator = createAnimator("Y", deviceHeight, 0.0f);
                    break;
                case "foregroundLeft":
                    animator = createAnimator("X", -deviceWidth, 0.0f);
                    break;
                case "foregroundRight":
                    animator = createAnimator("X", deviceWidth, 0.0f);
                    break;
            }
        }
        return animator;
    }

    /**
     * Create an animator for transitions from inside the screen out of the screen.
     */
    public final Animator createExitAnimator(String animation) {
        int deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int deviceHeight = activity.getResources().getDisplayMetrics().heightPixels;

        // Mirror of the enter case with the same names and reversed offsets, so the view ends off
        // screen; the default case slides Y from 0 down to the screen height.
        Animator animator = createNoAnimator();
        if (animation != null) {
            switch (animation) {
                default:
                    animator = createAnimator("Y", 0.0f, deviceHeight);
                    break;
                case "foregroundLeft":
                    animator = createAnimator("X", 0.0f, -deviceWidth);
                    break;
                case "foregroundRight":
                    animator = createAnimator("X", 0.0f, deviceWidth);
                    break;
            }
        }
        return animator;
    }

    /**
     * Creates animator without any animation in 0ms
     */
    private static Animator createNoAnimator() {
        // The target is null, so nothing moves until one is set; with duration 0 the animator
        // still calls its listeners' start and end, so the appear and disappear events fire even
        // without animation.
        Animator animator = ObjectAnimator.ofFloat(null, "X", 0f, 0f);
        animator.setDuration(0);
        return animator;
    }

    /**
     * Creates animator for the given property and range in 300ms
     */
    private static Animator createAnimator(String property, float from, float to) {
        Animator animator = ObjectAnimator.ofFloat(null, property, from, to);
        animator.setDuration(300);
        return animator;
    }

    /**
     * Create the barcode scanner with its callback bridge.
     */
    public final CameraScanner createScanner(final ScannerCallbacks callbacks) {
        // The detector is built with builder defaults, and the multiprocessor makes a tracker for
        // each detected barcode from the BarcodeProcessor, which is given the callbacks.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(activity).build();
        final BarcodeProcessor barcodeProcessor = new BarcodeProcessor(callbacks);
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeProcessor).build());
        // Continuous picture focus keeps the camera refocusing on its own while the preview runs.
        return new CameraScanner.Builder(activity, barcodeDetector)
            .withDefaults()
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            .build();
    }

    public final void notifyScannerWillAppear(boolean hasAnimations) {
        // Each notify method sends one event whose argument array holds only the hasAnimations
        // flag, for example [true] for scannerWillAppear.
        JSONArray arguments = new JSONArray();
        arguments.put(hasAnimations);
        eventBroadcaster.broadcast("scannerWillAppear", arguments);
    }

    public final void notifyScannerDidAppear(boolean hasAnimations) {
        JSONArray arguments = new JSONArray();
        arguments.put(hasAnimations);
        eventBroadcaster.broadcast("scannerDidAppear", arguments);
    }

    public final void notifyScannerWillDisappear(boolean hasAnimations) {
        JSONArray arguments = new JSONArray();
        arguments.put(hasAnimations);
        eventBroadcaster.broadcast("scannerWillDisappear", arguments);
    }

    public final void notifyScannerDidDisappear(boolean hasAnimations) {
        JSONArray arguments = new JSONArray();
        arguments.put(hasAnimations);
        eventBroadcaster.broadcast("scannerDidDisappear", arguments);
    }
}
