/*
 * Passes the surface's lifecycle to the preview: creation marks the surface available and tries a
 * camera start, and destruction only marks it gone.
 */
package com.telbero.android.lib.view.scanner;

import android.view.SurfaceHolder;

import com.telbero.android.log.Logger;

import java.io.IOException;

/**
 * Tells the preview when its surface exists, so a pending camera start can run on it.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

    private final SGCameraPreview preview;

    SurfaceCallback(SGCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marked first so that startCameraIfReady finds the surface there. Its failures are logged
        // rather than thrown back to the surface holder.
        preview.setSurfaceAvailable(true);
        try {
            preview.startCameraIfReady();
        } catch (IOException | RuntimeException e) {
            Logger.error("SurfaceCallback", "Could not start camera source.", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        preview.setSurfaceAvailable(false);
    }
}
