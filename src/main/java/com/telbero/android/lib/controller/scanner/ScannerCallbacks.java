package com.telbero.android.lib.controller.scanner;

import com.telbero.android.lib.view.scanner.CameraScanner;

/**
 * Receives what the camera scanner produces: detected barcodes and captured pictures.
 */
public interface ScannerCallbacks extends CameraScanner.BarcodeCallback {

    /**
     * Receives a captured picture as bytes; barcodes come through BarcodeCallback.
     */
    void processCapturedImage(byte[] data);
}
