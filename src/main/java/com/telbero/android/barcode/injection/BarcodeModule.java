package com.telbero.android.barcode.injection;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.android.gms.vision.barcode.Barcode;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.permission.app.AppPermissionController;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.scanner.ScannerFactory;
import com.telbero.android.lib.controller.scanner.ScannerOptions;
import com.telbero.android.lib.controller.scanner.ScannerPresenter;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.controller.webview.preload.PreloadManager;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the barcode scanner of an activity: the factory of its camera scanner, the presenter
 * that shows it and the names the page gets for the barcode formats.
 */
@Module
public class BarcodeModule {

    /**
     * The format names sent with scannerDidScan, keyed by the detector's format.
     */
    @Provides
    public SparseArray<String> provideBarcodeFormats() {
        // The method is unscoped, so each injection builds its own array. A detector format that
        // has no entry here gives null from get().
        SparseArray<String> formats = new SparseArray<>();
        // Each name is the Barcode constant's own name. Keys must stay distinct, because a second
        // put with the same key replaces the first.
        formats.put(Barcode.CODE_128, "CODE_128");
        formats.put(Barcode.CODE_39, "CODE_39");
        formats.put(Barcode.CODE_93, "CODE_93");
        formats.put(Barcode.CODABAR, "CODABAR");
        formats.put(Barcode.DATA_MATRIX, "DATA_MATRIX");
        formats.put(Barcode.EAN_13, "EAN_13");
        formats.put(Barcode.EAN_8, "EAN_8");
        formats.put(Barcode.ITF, "ITF");
        formats.put(Barcode.QR_CODE, "QR_CODE");
        formats.put(Barcode.UPC_A, "UPC_A");
        formats.put(Barcode.UPC_E, "UPC_E");
        formats.put(Barcode.PDF417, "PDF417");
        formats.put(Barcode.AZTEC, "AZTEC");
        return formats;
    }

    /**
     * Unscoped: each injection gets a new ScannerFactory with new default ScannerOptions.
     */
    @Provides
    public ScannerFactory provideScannerFactory(Activity activity, ViewEventBroadcaster eventBroadcaster) {
        return new ScannerFactory(activity, new ScannerOptions(), eventBroadcaster);
    }

    /**
     * @param defaultContainer the full-screen container of the scanner (ScannerViewModule's overlay)
     * @param webViewContainer the container under a web view (ScannerViewModule's underlay)
     */
    @Provides
    public ScannerControl provideScannerControl(Activity activity,
                                                @Named("scannerOverlay") ViewGroup defaultContainer,
                                                @Named("scannerUnderlay") ViewGroup webViewContainer,
                                                AppPermissionController permissionController,
                                                PreloadManager webViewPool, TabController tabController,
                                                ScannerFactory scannerFactory, SparseArray<String> barcodeFormats) {
        // Uses the platform fragment manager from activity.getFragmentManager().
        return new ScannerPresenter(activity, activity.getFragmentManager(), defaultContainer, webViewContainer,
                permissionController, webViewPool, tabController, scannerFactory, null, barcodeFormats);
    }
}
