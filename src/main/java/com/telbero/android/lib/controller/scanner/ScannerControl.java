/*
 * Declares what the scanner fragments and other callers use to drive the scanner: starting and
 * stopping the camera, showing and removing the scanner fragment, option switches, flash and image
 * capture.
 */
package com.telbero.android.lib.controller.scanner;

import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import java.util.Map;

public interface ScannerControl extends ScannerLifecycle {

    void setPreview(SGCameraPreview pPreview);

    void startScanner();

    void stopScanner();

    /**
     * Returns the WebView to place inside the scanner for the given source.
     */
    SGWebView getWebView(String pSource);

    // create fragment
    void showScannerFragment(String pCallbackId, String pEventParams, String pAnimation, Map<String, Object> pEventOptions);
    void showWebViewScanner(SGWebView pWebView, String pAnimation, Map<String, Object> pEventOptions);
    void removeScannerFragment(String pAnimation);
    boolean closeScanner();

    void setBarcodeRecognition(String pValue);
    void setImageCapturing(String pState);

    void setFlashMode(String mode);

    // scanner
    void captureImage(String pCallbackId, int pWidth, int pHeight, String pImageType);
    void releaseScanner();
}
