/*
 * Lays out one SurfaceView for a camera preview and starts the CameraScanner only once a scanner
 * has been supplied and the surface is marked available. startCamera records a pending start,
 * setSurfaceAvailable records the surface state, and startCameraIfReady, also run at the end of
 * every layout, starts the scanner once both hold. onLayout scales the surface to cover the view
 * from the camera's preview size, and on a size change computes previewRect, the display rectangle
 * fitted to the preview's shape.
 */
package com.telbero.android.lib.view.scanner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.serverlog.ServerLogPublisher;

import java.io.IOException;

/**
 * SGCameraPreview
 *
 * Manages the CameraScanner and the SurfaceView who display preview image.
 */
public class SGCameraPreview extends ViewGroup {

    private String tag = this.getClass().getSimpleName();

    /**
     * Null until startCamera supplies a scanner, and again after releaseCamera.
     */
    private CameraScanner cameraSource;
    /**
     * When true, each layout scales children to cover the view; when false, a changed layout sizes
     * the surface to the full display.
     */
    private boolean barcodeView = true;
    /**
     * Updated only by onLayout when the layout changed and a child exists.
     */
    public Rect previewRect = new Rect();

    private boolean sourceStartPending = false;     // flag for pending scanning start
    private boolean surfaceAvailable = false;     // flag for available surface

    private SurfaceView surfaceView;

    private ServerLogPublisher serverLogPublisher;

    public SGCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        // The surface is the only child that onLayout positions.
        super.addView(surfaceView);
    }

    public final void startCamera(CameraScanner cameraSource) throws IOException, RuntimeException {
        if (cameraSource == null) {
            // A null source stops the previous scanner before its reference is dropped, without
            // releasing it.
            stopCamera();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            sourceStartPending = true;
            // If the surface is not yet available, the start stays pending and the next layout
            // retries it.
            startCameraIfReady();
        }
    }

    public SurfaceView getSurfaceView() {
        assert(surfaceView != null);
        return surfaceView;
    }

    public final void stopCamera() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public final void releaseCamera() {
        if (cameraSource != null) {

            try {
                cameraSource.release();
            } catch (NullPointerException e) {
                // The NPE is reported only if a publisher was set; the reference is cleared either
                // way.
                if (serverLogPublisher != null)
                    serverLogPublisher.logError("NPE caught when releasing camera source");
            }
            cameraSource = null;
        }
    }


    public void setFlashlightMode(String mode) {
        // Requires a started scanner; cameraSource must be non-null.
        cameraSource.setFlashMode(mode);
    }

    protected final void startCameraIfReady() throws IOException, RuntimeException {

        if (sourceStartPending && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            // Cleared only after start returns, so a start that throws stays pending and is
            // retried on the next layout.
            sourceStartPending = false;
            invalidate();
            requestLayout();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An EXACTLY spec gives its size, while wrap_content resolves to the suggested minimum,
        // not the preview size; children are not measured here.
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    /**
     * Implements the layout for SGCameraPreview class.
     *
     * Scales the children so that the preview image fills the view, and computes
     * the preview rectangle fitted to the screen width or height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Fallback aspect used when no scanner or preview size is known.
        int width = 320;
        int height = 240;

        if (cameraSource != null) {
            Size size = cameraSource.previewSize;

            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        boolean isPortraitMode = getIsPortraitMode();
        if (isPortraitMode) {
            // Swap width and height support for portrait mode
            int temp = width;
            width = height;
            height = temp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;
        int childWidth = layoutWidth;
        int childHeight = layoutHeight;
        int offsetX = 0;
        int offsetY = 0;

        // Scale factors of the view size relative to the preview dimensions
        float widthRatio = (float) layoutWidth / width;
        float heightRatio = (float) layoutHeight / height;

        // Scale by the larger factor so the preview fills the view
        if (widthRatio > heightRatio) {
            childHeight = (int) (height * widthRatio);
            offsetY = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) (width * heightRatio);
            offsetX = (childWidth - layoutWidth) / 2;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // One dimension will be handled correctly but the other (since we
            // are scaling uniformly) will likely overlap to balance.
            if (barcodeView) {
                getChildAt(i).layout(
                        offsetX * -1,
                        offsetY * -1,
                        childWidth - offsetX,
                        childHeight - offsetY);
            }
        }

        if (changed) {

            if(getChildCount() > 0) {

                assert (surfaceView != null);
                int displayWidth = getResources().getDisplayMetrics().widthPixels;
                int displayHeight = getResources().getDisplayMetrics().heightPixels;
                // the preview size as the camera delivers it (landscape), as found above
                int sourceWidth = isPortraitMode ? height : width;
                int sourceHeight = isPortraitMode ? width : height;

                /**
                 Resize the SurfaceView, so that preview image is fit to screen width or height.
                 */
                if (displayWidth * sourceWidth > displayHeight * sourceHeight) {
                    int previewWidth = displayHeight * sourceHeight / sourceWidth;
                    previewRect.left = (displayWidth - previewWidth) / 2;
                    previewRect.top = 0;
                    previewRect.right = (displayWidth + previewWidth) / 2;
                    previewRect.bottom = displayHeight;
                } else {
                    int previewHeight = displayWidth * sourceWidth / sourceHeight;
                    previewRect.left = 0;
                    previewRect.top = (displayHeight - previewHeight) / 2;
                    previewRect.right = displayWidth;
                    previewRect.bottom = (displayHeight + previewHeight) / 2;
                }
              if (!barcodeView && surfaceView != null) {
                  surfaceView.layout(0, 0, displayWidth, displayHeight);
              }
            }
        }

        try {
            // Exceptions from starting are logged here and not passed on, so layout continues.
            startCameraIfReady();
        } catch (SecurityException se) {
            Logger.error(tag, "Do not have permission to start the camera", se);
        } catch (IOException e) {
            Logger.error(tag, "Could not start camera source.", e);
        } catch (RuntimeException re) {
            Logger.error(tag, "RuntimeException: " + re.getMessage(), false);
        }

    }

    private boolean getIsPortraitMode() {

        boolean isPortraitMode = false;
        // Read from the application's resources rather than this view's context.
        int orientation = TelberoApplication.getInstance().getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortraitMode = false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortraitMode = true;
        } else {
            // Orientations that are neither landscape nor portrait are treated as landscape.
            Logger.debug(tag, "isPortraitMode returning false by default");
        }
        return isPortraitMode;

    }

    public void setIsBarcodeView(boolean val) {
       barcodeView = val;
       // A new layout applies the changed child placement.
       invalidate();
       requestLayout();
   }

    public void setSurfaceAvailable(boolean available) {
        // Setting this alone does not start the camera; startCamera or the next layout does.
        this.surfaceAvailable = available;
    }

    public void setServerLogPublisher(ServerLogPublisher serverLogPublisher) {
        this.serverLogPublisher = serverLogPublisher;
    }
}
