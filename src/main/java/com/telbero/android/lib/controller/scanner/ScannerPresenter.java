/*
 * Drives the barcode scanner. A show call creates a scanner fragment in one of two containers. The
 * fragment hands back its camera preview, and the camera starts once the camera permission is held
 * or granted. Detected barcodes are sent through the fragment under the callback id stored for
 * their format; image captures are turned upright, blurred, scaled down, encoded and sent the same
 * way. A non-null scannerFragment marks a shown scanner, and activeContainer decides whether the
 * current tab is paused and hidden around the animations.
 */
package com.telbero.android.lib.controller.scanner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;
import android.util.Base64;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.vision.barcode.Barcode;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.request.PermissionRequester;
import com.telbero.android.lib.controller.permission.callback.PermissionCallbacks;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.CameraScanner;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ScannerPresenter implements PermissionCallbacks.PermissionCallback, ScannerCallbacks, ScannerControl, CameraScanner.BarcodeCallback {

    private String logTag = this.getClass().getSimpleName();
    private Activity activity;
    private FragmentManager fragmentManager;
    private AppPermissionController permissionRequester;
    private PreloadManager webViewPool;
    private TabController visibilityController;
    private ViewGroup defaultContainer; // view group for the scanner fragment
    private ViewGroup webViewContainer; // view group dedicated for webview scanner
    private ViewGroup activeContainer; // view group for active scan (the view group used in the currently active fragment)
    private CameraScanner scanner;
    private SGCameraPreview cameraPreview;
    /**
     * Non-null while a scanner fragment is shown; show calls are ignored until releaseScanner
     * clears it.
     */
    private ScannerFragmentHost scannerFragment;
    private ScannerFactory scannerFactory;
    private ScannerVisibilityListener visibilityListener;
    /**
     * Callback ids keyed by barcode format, read for each detected barcode.
     */
    private SparseArray<String> requestIds;

    // image capturing variables
    private int maxHeight, maxWidth;
    /**
     * Stored by captureImage and read in processCapturedImage once the picture arrives.
     */
    private String captureId;
    /**
     * Stays PNG until a capture asks for JPG, and persists across captures when no type is given.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Cleared while a picture is taken and processed, so one capture runs at a time.
     */
    private boolean captureReady = true;
    /**
     * Barcode results are sent by default; image capture must be switched on through the options
     * or setImageCapturing.
     */
    private boolean barcodeEnabled = true;
    private boolean imageCaptureEnabled = false;


    public ScannerPresenter(Activity pActivity, FragmentManager pFragmentManager,
                            ViewGroup pDefaultContainer, ViewGroup pWebViewContainer, AppPermissionController pPermissionRequester,
                            PreloadManager pWebViewPool,
                            TabController pVisibilityController,
                            ScannerFactory pScannerFactory,
                            ScannerVisibilityListener pVisibilityListener,
                            SparseArray<String> pRequestIds) {

        this.activity = pActivity;
        this.fragmentManager = pFragmentManager;
        this.defaultContainer = pDefaultContainer;
        this.webViewContainer = pWebViewContainer;
        this.permissionRequester = pPermissionRequester;
        this.webViewPool = pWebViewPool;
        this.visibilityController = pVisibilityController;
        this.scannerFactory = pScannerFactory;
        this.visibilityListener = pVisibilityListener;
        this.requestIds = pRequestIds;
    }

    @Override
    public void setPreview(SGCameraPreview pPreview) {

        this.cameraPreview = pPreview;

        // If the permission is already held, the camera starts at once; otherwise the answer comes
        // back through onPermissionResult.
        if (permissionRequester.hasPermission(Manifest.permission.CAMERA)) {
            this.startScanner();
        } else {
            permissionRequester.requestPermission(Manifest.permission.CAMERA, 2, this);
        }
    }

    @Override
    public void onPermissionResult(String permission, PermissionRequester.PermissionResult result) {
        // Only a granted camera permission starts the scanner; a denial leaves scanner null, so
        // captures take no picture.
        if (permission.equals(Manifest.permission.CAMERA)) {
            if (result == PermissionRequester.PermissionResult.GRANTED) {
                this.startScanner();
            }
        }
    }

    /**
     * Called from setPreview, from a granted permission and from the fragment's onResume; each
     * call asks the factory for a new scanner and passes this presenter as its barcode callback.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void startScanner() {

        // create the scanner for preview
        this.scanner = scannerFactory.createScanner(this);

        // If the camera fails to start, the scanner is released and set to null, so captureImage
        // takes no picture until startScanner succeeds again.
        if (cameraPreview != null && scanner != null) {
            try {
                cameraPreview.startCamera(scanner);
            } catch (RuntimeException | IOException e) {
                Logger.error(logTag, "Cannot start camera", e);
                scanner.release();
                scanner = null;
            }
        } else {
            // Reached when the fragment has not yet passed its preview or the factory gave no
            // scanner; in that case the camera is not started.
            Logger.error(logTag, "Cannot start scanner", false);
        }
    }

    @Override
    public SGWebView getWebView(String pSource) {

        SGWebView webView;

        // The pool is looked up by source, and setCached records whether a preloaded view was
        // found on the first lookup.
        webView = webViewPool.getPreloadedView(pSource);
        if (webView == null) {
            webView = webViewPool.getPreloadedView(pSource);
            webView.setCached(false);
        } else {
            webView.setCached(true);
        }

        // We want to pick the webview from webview pool
        webViewPool.removePreloaded(pSource);

        return webView;
    }

    @Override
    public void showScannerFragment(String pCallbackId, String pEventParams, String pAnimation, Map<String, Object> pEventOptions) {

        // While a scanner is shown, another show call is ignored, including its options.
        if (scannerFragment == null) {

            // apply options, if any
            applyOptions(pEventOptions);

            // The arguments are read back in the fragment's onCreateView: src selects its WebView,
            // eventParams updates the template, and animation names the enter animator.
            ScannerFragment scannerFragment = new ScannerFragment();
            Bundle arguments = new Bundle();
            arguments.putString("src", pCallbackId);
            arguments.putString("eventParams", pEventParams);
            arguments.putString("animation", pAnimation);
            scannerFragment.setArguments(arguments);
            this.scannerFragment = scannerFragment;
            // Using the default container makes the visibility callbacks pause and hide the
            // current tab around the scanner.
            addFragment(this.scannerFragment.getFragment(), defaultContainer);
        }
    }

    @Override
    public void showWebViewScanner(SGWebView pWebView, String pAnimation, Map<String, Object> pEventOptions) {

        if (scannerFragment == null) {

            // apply options, if any
            applyOptions(pEventOptions);

            WebViewScannerFragment scannerFragment = new WebViewScannerFragment();
            scannerFragment.webView = pWebView;
            Bundle arguments = new Bundle();
            arguments.putString("animation", pAnimation);
            scannerFragment.setArguments(arguments);
            this.scannerFragment = scannerFragment;
            // In the WebView container the tab is left alone, and closeScanner does not remove
            // this scanner.
            addFragment(this.scannerFragment.getFragment(), webViewContainer);
        }
    }

    private void addFragment(Fragment pFragment, ViewGroup container) {

        // set currently used view group container -> needed for visibility states
        activeContainer = container;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag lets removeScannerFragment find the fragment again in the fragment manager.
        ft.add(container.getId(), pFragment, "scanner_fragment");
        ft.commit();
    }

    @Override
    public void removeScannerFragment(String pAnimation) {

        // The fragment is looked up by tag rather than taken from the field, so removal works as
        // long as the manager holds it; if none is found, only a warning is logged.
        this.scannerFragment = (ScannerFragmentHost) fragmentManager.findFragmentByTag("scanner_fragment");
        if (this.scannerFragment != null) {
            // Setting the animation before the transaction lets the fragment's exit animator use
            // this name; null gives hasAnimation false.
            this.scannerFragment.setAnimation(pAnimation);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(this.scannerFragment.getFragment());
            ft.commit();
        } else {
            Logger.warning(logTag, "scanner layout is not available");
        }
    }

    @Override
    public void onShowStart() {

        // Tab handling applies only to the default container; for the WebView container only the
        // listener is told. Over a full show and hide the order is: container visible and tab
        // paused, tab stopped, tab shown, then tab hidden and container gone.
        if (this.activeContainer != null && this.activeContainer == defaultContainer) {

            defaultContainer.setVisibility(View.VISIBLE);

            // manually hide current tab
            this.visibilityController.pauseCurrentTab();
        }

        if (this.visibilityListener != null) {
            this.visibilityListener.onScannerShown();
        }
    }

    @Override
    public void onShowEnd() {

        if (this.activeContainer != null && this.activeContainer == defaultContainer) {
            // stop timers in current tab
            this.visibilityController.stopCurrentTab();
        }
    }

    @Override
    public void onHideStart() {

        if (this.activeContainer != null && this.activeContainer == defaultContainer) {
            // The tab is shown as soon as the exit animation starts, before the container is
            // hidden at its end.
            this.visibilityController.showCurrentTab();
        }
    }

    @Override
    public void onHideEnd() {

        if (this.activeContainer != null && this.activeContainer == defaultContainer) {
            //internal hiding
            this.visibilityController.hideCurrentTab();

            defaultContainer.setVisibility(View.GONE);
        }

        if (this.visibilityListener != null) {
            this.visibilityListener.onScannerHidden();
        }
    }

    private void applyOptions(Map<String, Object> pEventOptions) {

        // Values must be Strings; a missing key gives null, which leaves that setting as it was.
        if (pEventOptions != null) {
            setBarcodeRecognition((String) pEventOptions.get("barcodeRecognition"));
            setImageCapturing((String) pEventOptions.get("imageCapturing"));
        }
    }

    @Override
    public void setBarcodeRecognition(String pValue) {

        // Any non-null value other than off turns recognition on, so on gives true and off gives
        // false.
        if (pValue != null) {

            this.barcodeEnabled = true;

            if (pValue.equals("off")) {
                this.barcodeEnabled = false;
            }
        }
    }

    @Override
    public void setImageCapturing(String pValue) {

        if (pValue != null) {
            // Only the exact value on enables capture; any other non-null value disables it.
            this.imageCaptureEnabled = pValue.equals("on");
        }
    }

    @Override
    public void onBarcodeDetected(Barcode barcode) {

        if (barcodeEnabled) {
            // The format's name is looked up by barcode.format in requestIds; an unknown key gives null.
            String callbackId = requestIds.get(barcode.format);
            String barcodeValue = barcode.displayValue;
            // The fragment must be shown, because the result goes to its WebView.
            scannerFragment.sendEvent(callbackId, barcodeValue);
        } else {
            Logger.warning(logTag, "Scanner cannot process result.");
        }
    }

    @Override
    public void stopScanner() {
        // The fragment calls it from onPause.
        cameraPreview.stopCamera();
    }

    @Override
    public boolean closeScanner() {

        // check if scanner is active and it's not the webview scanner
        if (scannerFragment != null && this.activeContainer != null && this.activeContainer == defaultContainer) {
            // Only a scanner in the default container is closed here; true tells the caller a
            // removal was started, false that nothing was done.
            removeScannerFragment(null);
            return true;
        }

        return false;
    }

    @Override
    public void releaseScanner() {

        // Clearing activeContainer and scannerFragment lets the next show call create a new
        // fragment.
        activeContainer = null;
        cameraPreview.releaseCamera();
        scannerFragment = null;
    }

    @Override
    public void setFlashMode(String mode) {

        String flashMode = null;

        // off maps to FLASH_MODE_OFF and on to torch mode; any other value, or null, passes null
        // to the preview.
        if (mode != null) {
            if (mode.equals("off")) {
                flashMode = Camera.Parameters.FLASH_MODE_OFF;
            } else if (mode.equals("on")) {
                flashMode = Camera.Parameters.FLASH_MODE_TORCH;
            }
        } else {
            Logger.warning(logTag, "Cannot set flash mode -> null");
        }

        cameraPreview.setFlashlightMode(flashMode);
    }

    @Override
    public void captureImage(String callbackId, int width, int height, String imageType) {

        // With capture disabled the call is only logged, and the stored size, id and format stay
        // unchanged.
        if (imageCaptureEnabled) {

            this.maxHeight = height;
            this.maxWidth = width;
            this.captureId = callbackId;

            // set the compress format
            if (imageType != null) {

                // A non-null type resets the format to PNG, and only JPG, in any letter case,
                // gives JPEG; a null type keeps the previous format.
                this.compressFormat = Bitmap.CompressFormat.PNG;

                if (imageType.equalsIgnoreCase("JPG")) {
                    this.compressFormat = Bitmap.CompressFormat.JPEG;
                }
            }

            // Allow only a single image capture at a time; without a running camera no picture is
            // taken and the next capture stays possible.
            if (this.captureReady && this.scanner != null) {
                this.captureReady = false;
                // When takePicture returns false no picture will arrive, so the flag is reset for
                // the next capture.
                if (!this.scanner.takePicture(this)) {
                    this.captureReady = true;
                }
            }
        } else {
            Logger.info(logTag, ": the cmd 'scannerCaptureImage' is not allowed, scanner mode 'imageCapturing' is not set.");
        }
    }

    @Override
    public void processCapturedImage(byte[] data) {

        // captureReady is set back in both branches, so an empty picture does not block later
        // captures.
        if (data.length > 0) {

            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // rotate landscape pictures into portrait orientation
            if (bitmap.getWidth() > bitmap.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0F);
                // A 1920x1080 picture becomes 1080x1920, because the rotation swaps width and
                // height before the scale is computed.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            // compute the target size of the picture
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The picture fits into maxWidth x maxHeight. For a 1080x1920 bitmap with max 800x600:
            // min(800/1080, 600/1920) = 0.3125, giving 337x600. A zero max makes the target size 0.
            float scale = Math.min((float) this.maxWidth / width, (float) this.maxHeight / height);
            Size targetSize = new Size((int) (width * scale), (int) (height * scale));

            RenderScript renderScript = RenderScript.create(scannerFactory.activity);
            int targetWidth = targetSize.getWidth();
            int targetHeight = targetSize.getHeight();
            Bitmap.Config config = bitmap.getConfig();

            // blur the picture before resizing it down
            float blurRadius = Math.min(25.0F,
                    Math.max(0.0001F, (float) bitmap.getWidth() / targetWidth / 3.1415927F * 2.5F - 1.5F));
            // The blur radius grows with the shrink factor and is clamped to 0.0001..25, the range
            // the blur intrinsic accepts. For a width of 1080 scaled to 337: 1080/337 = 3.20,
            // divided by pi gives 1.02, times 2.5 gives 2.55, minus 1.5 gives 1.05. Blurring
            // before shrinking softens detail that the downscale would otherwise alias.
            Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation blurred = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, input.getElement());
            blur.setRadius(blurRadius);
            blur.setInput(input);
            blur.forEach(blurred);
            // input and the blur script are freed as soon as blurred holds the result; blurred
            // stays alive as the input to the resize.
            input.destroy();
            blur.destroy();

            // resize the blurred picture to the target size
            Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config);
            Allocation output = Allocation.createTyped(renderScript,
                    Type.createXY(renderScript, blurred.getElement(), targetWidth, targetHeight));
            ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(renderScript);
            resize.setInput(blurred);
            // Bicubic resampling writes into an allocation of exactly the target size, which is
            // then copied into scaledBitmap, created with the source bitmap's config.
            resize.forEach_bicubic(output);
            output.copyTo(scaledBitmap);
            blurred.destroy();
            output.destroy();
            resize.destroy();
            renderScript.destroy();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            scaledBitmap.compress(this.compressFormat, 100, stream);
            String img = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

            String imageType = "PNG";
            if (this.compressFormat == Bitmap.CompressFormat.JPEG)
                imageType = "JPG";
            scannerFragment.sendEventWithParams(this.captureId, img, imageType);

            this.captureReady = true;

        } else {
            Logger.info(logTag, "taken picture data is empty.");
            this.captureReady = true;
        }
    }
}
