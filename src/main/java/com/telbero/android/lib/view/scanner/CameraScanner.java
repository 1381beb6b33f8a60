/*
 * Opens a camera chosen by facing, sets its preview size, NV21 format and focus mode, shows the
 * preview on a surface and passes each preview frame to a vision detector. The Builder writes its
 * settings into a scanner it creates up front, and start opens the camera with them. stop undoes
 * start, and release also frees the detector. Preview frames come in through the camera callback,
 * are wrapped as Frame objects and run through the detector on a single worker thread. In this
 * class the camera, the worker and the busy flag are read and written only while holding
 * cameraLock.
 */
package com.telbero.android.lib.view.scanner;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.telbero.android.lib.controller.scanner.ScannerCallbacks;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the device camera for the scanner: shows its preview on a surface and hands the preview
 * frames, one at a time on a worker thread, to the detector. Frames that arrive while the detector
 * is busy are dropped.
 */
public class CameraScanner {

    /** Told about each barcode found in the camera frames. */
    public interface BarcodeCallback {
        void onBarcodeDetected(Barcode barcode);
    }

    /**
     * Creates the scanner at once and sets its fields directly, so build returns that same
     * instance however often it is called. Settings must be made before start, since only
     * openCamera reads them.
     */
    public static class Builder {
        private final CameraScanner scanner;

        public Builder(Context context, Detector<?> detector) {
            scanner = new CameraScanner(detector);
        }

        /** The back camera with a 1280x720 preview. */
        public Builder withDefaults() {
            scanner.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            scanner.requestedWidth = 1280;
            scanner.requestedHeight = 720;
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            scanner.focusMode = focusMode;
            return this;
        }

        public CameraScanner build() {
            return scanner;
        }
    }

    /**
     * Shared by the caller's thread, the camera's preview and picture callbacks and the detector's
     * worker thread.
     */
    public final Object cameraLock = new Object();
    public Camera camera;
    public Size previewSize;

    private final Detector<?> detector;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1280;
    private int requestedHeight = 720;
    private String focusMode;
    /**
     * A single thread, so the detector gets frames one at a time. start creates it and stop shuts
     * it down; it is null while the camera is not running.
     */
    private ExecutorService frameWorker;
    /**
     * True from the moment a frame is handed to the worker until the detector returns. Frames
     * arriving meanwhile are dropped rather than queued.
     */
    private boolean frameBusy;

    private CameraScanner(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * Opens the camera and starts its preview on the given surface.
     */
    public CameraScanner start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            // A second start while the camera is open does nothing, so the surface from the first
            // call stays in use.
            if (camera == null) {
                camera = openCamera();
                frameWorker = Executors.newSingleThreadExecutor();
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        }
        return this;
    }

    /**
     * Stops the preview and frees the camera; start opens it again.
     */
    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                // The preview is stopped and the callback cleared before release, so no further
                // frame reaches detectInFrame. Setting camera to null lets a later start open it
                // again.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            if (frameWorker != null) {
                // shutdown takes no new tasks but lets a detection already running finish. With
                // frameWorker null, detectInFrame discards frames until the next start.
                frameWorker.shutdown();
                frameWorker = null;
            }
        }
    }

    /**
     * Stops the camera and frees the detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    /**
     * Sets a flash mode of Camera.Parameters if the camera supports it.
     */
    public boolean setFlashMode(String mode) {
        synchronized (cameraLock) {
            if (camera != null && mode != null) {
                // Read-modify-write of the parameters. Returns false and leaves the camera as it
                // is when the camera is not running, the mode is null, the camera lists no flash
                // modes, or the mode is not among them.
                Camera.Parameters parameters = camera.getParameters();
                List<String> supported = parameters.getSupportedFlashModes();
                if (supported != null && supported.contains(mode)) {
                    parameters.setFlashMode(mode);
                    camera.setParameters(parameters);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Takes a picture and hands its data to the callbacks; the preview goes on afterwards. Returns
     * false, taking none, when the camera is not running.
     */
    public boolean takePicture(final ScannerCallbacks callbacks) {
        synchronized (cameraLock) {
            if (camera != null) {
                // The JPEG data arrives later in the third callback. The raw callback is null and
                // the shutter callback does nothing.
                camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                    }
                }, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera takenBy) {
                        callbacks.processCapturedImage(data);
                        // This runs after takePicture has returned, so the lock is taken again and
                        // the field is checked, because stop may have released the camera
                        // meanwhile. The preview is restarted here because taking a picture stops
                        // it.
                        synchronized (cameraLock) {
                            if (camera != null) {
                                camera.startPreview();
                            }
                        }
                    }
                });
                return true;
            }
            return false;
        }
    }

    private Camera openCamera() {
        // -1 marks that no camera was found. The loop condition stops at the first camera with the
        // requested facing, so with two such cameras the lower id is used.
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        if (cameraId < 0) {
            throw new RuntimeException("Could not find requested camera.");
        }
        Camera openedCamera = Camera.open(cameraId);
        Camera.Parameters parameters = openedCamera.getParameters();
        Camera.Size size = closestPreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        openedCamera.setParameters(parameters);
        // Read back from the camera rather than taken from size, so previewSize is the size the
        // frames really have, even when no size was chosen.
        Camera.Size previewFrameSize = openedCamera.getParameters().getPreviewSize();
        previewSize = new Size(previewFrameSize.width, previewFrameSize.height);
        openedCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                detectInFrame(data);
            }
        });
        return openedCamera;
    }

    /**
     * Picks the size with the smallest sum of width and height differences. For 1280x720, 1280x960
     * scores 0+240=240, 1024x768 scores 256+48=304 and 1920x1080 scores 640+360=1000, so 1280x960
     * wins. The strict comparison keeps the earlier of two equal scores, and a null or empty list
     * gives null.
     */
    private Camera.Size closestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
                if (diff < bestDiff) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        return best;
    }

    private void detectInFrame(final byte[] data) {
        synchronized (cameraLock) {
            // Frames are dropped when the scanner is stopped, when the detector is still on an
            // earlier frame, or when no data came.
            if (frameWorker == null || frameBusy || data == null) {
                return;
            }
            frameBusy = true;
            // ByteBuffer.wrap shares the callback's array rather than copying it. Width and height
            // come from previewSize, which was set when the camera was opened.
            final Frame frame = new Frame.Builder()
                    .setImageData(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight(), ImageFormat.NV21)
                    .build();
            // Still under the lock, so stop cannot shut the worker down between the null check and
            // execute.
            frameWorker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        detector.receiveFrame(frame);
                    } finally {
                        synchronized (cameraLock) {
                            frameBusy = false;
                        }
                    }
                }
            });
        }
    }
}
