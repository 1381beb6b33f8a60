package com.telbero.android.lib.controller.scanner;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Makes a tracker for each barcode the detector follows. A barcode that comes into view is handed
 * to the callbacks once, on the main thread.
 */
public final class BarcodeProcessor implements MultiProcessor.Factory<Barcode> {

    private final ScannerCallbacks callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BarcodeProcessor(ScannerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        // Only onNewItem is overridden, so updates and losses are ignored and a barcode is
        // reported once while it stays tracked.
        return new Tracker<Barcode>() {
            @Override
            public void onNewItem(int id, final Barcode item) {
                // Posted to the main looper so callbacks may touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callbacks.onBarcodeDetected(item);
                    }
                });
            }
        };
    }
}
