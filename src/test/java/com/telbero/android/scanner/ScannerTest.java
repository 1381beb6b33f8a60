/*
 * Drives the barcode scanner the page opens. openScanner adds a fragment tagged scanner_fragment,
 * and surfaceReady fires the preview surface's callbacks so its camera starts. Tests then feed
 * preview frames or trigger pictures through shadows: PictureCamera makes takePicture return an
 * encoded image, and RecordingRenderScript keeps every RenderScript context so the test can check
 * each was destroyed. Results reach the page as JavaScript some time after the command, so awaitJs
 * polls for them. backCamera runs before each test, so a back camera and the camera permission are
 * in place when a page loads.
 */
package com.telbero.android.scanner;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.renderscript.RenderScript;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbero.android.AppUnderTest;
import com.telbero.android.lib.controller.scanner.ScannerFragment;
import com.telbero.android.lib.controller.scanner.WebViewScannerFragment;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.scanner.CameraScanner;
import com.telbero.android.lib.view.scanner.SGCameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowRenderScript;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The barcode scanner from the page: shown full screen or under the page, its camera frames
 * decoded, pictures taken, and the camera driven by the commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScannerTest.PictureCamera.class, ScannerTest.RecordingRenderScript.class, AppUnderTest.RecordingWebView.class})
public class ScannerTest {

    /** The device camera, taking a 40x30 picture. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * The shutter and raw callbacks are skipped; only the jpeg callback gets the bytes, with a
         * null camera.
         */
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // A 40x30 bitmap compressed as PNG at quality 100, so the picture bytes are PNG even
            // though they reach the jpeg callback.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
            jpeg.onPictureTaken(picture.toByteArray(), null);
        }
    }

    /** RenderScript as the device runs it, keeping each context that was created. */
    @Implements(RenderScript.class)
    public static class RecordingRenderScript extends ShadowRenderScript {
        /**
         * Static and shared across tests, so backCamera clears it before each one.
         */
        static final List<RenderScript> created = new ArrayList<>();

        /**
         * Delegates creation to ShadowRenderScript and keeps the result, so contexts made inside
         * the app can be checked later.
         */
        @Implementation
        protected static RenderScript internalCreate(Context context, int sdkVersion, RenderScript.ContextType type, int flags) {
            RenderScript renderScript = ShadowRenderScript.internalCreate(context, sdkVersion, type, flags);
            created.add(renderScript);
            return renderScript;
        }
    }

    @Before
    public void backCamera() {
        // Cleared so only contexts from the current test are checked.
        RecordingRenderScript.created.clear();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0, facing back.
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The preview's surface comes up; returns the camera it then runs. */
    static Camera surfaceReady(View scannerView) throws Exception {
        // Calls surfaceCreated on every callback registered with the preview's holder, as Android
        // does when the surface comes up.
        SGCameraPreview preview = AppUnderTest.find(scannerView, SGCameraPreview.class);
        for (SurfaceHolder.Callback callback : shadowOf(preview.getSurfaceView()).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getSurfaceView().getHolder());
        }
        // Null when the preview has not created a scanner.
        return camera(preview);
    }

    private static Camera camera(SGCameraPreview preview) throws Exception {
        // Reads the private field cameraSource by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        Field source = SGCameraPreview.class.getDeclaredField("cameraSource");
        source.setAccessible(true);
        CameraScanner scanner = (CameraScanner) source.get(preview);
        return scanner == null ? null : scanner.camera;
    }

    /** A preview frame (NV21) showing the QR code. */
    private static byte[] frameWithQrCode(Camera camera, String code) throws Exception {
        // An NV21 frame has width*height luma bytes and then width*height/2 chroma bytes; a
        // 640x480 preview gives 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is encoded as a square as tall as the frame, so it fits the height.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame holds no colour and only the luma plane carries the
        // code.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255; columns past the code's width
                // stay white.
                frame[y * size.width + x] = (byte) (x < matrix.getWidth() && matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private static String awaitJs(SGWebView view, String event) throws InterruptedException {
        String js = null;
        // At most 1000 rounds of 10 ms, about 10 seconds, idling the main looper each time.
        for (int i = 0; i < 1000 && (js == null || !js.contains(event)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            js = AppUnderTest.js(view);
        }
        // Returns the latest JavaScript even if the event never came, so the caller's assertion
        // shows what the page did get.
        return js;
    }

    @Test
    public void scannerUnderThePageSendsScansAndPictures() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        // imageCapturing is on, which scannerCaptureImage needs.
        page.send("21.0", "[{'c':'openScanner','p':{'modes':{'imageCapturing':'on'}}}]");
        // Without a src the scanner sits under the page as a WebViewScannerFragment.
        WebViewScannerFragment fragment = (WebViewScannerFragment)
                page.activity.getFragmentManager().findFragmentByTag("scanner_fragment");
        assertNotNull(fragment);
        Camera camera = surfaceReady(fragment.getView());
        assertTrue(shadowOf(camera).isPreviewing());

        // Delivers the frame through the camera's preview callback, as a running preview would.
        shadowOf(camera).invokePreviewCallback(frameWithQrCode(camera, "4006381333931"));
        String js = awaitJs(page.webView, "scannerDidScan");
        assertTrue(js, js.contains("scannerDidScan") && js.contains("QR_CODE") && js.contains("4006381333931"));

        page.send("21.0", "[{'c':'scannerCaptureImage','p':{'callbackId':'picture-1','width':300,'height':400,'imageType':'PNG'}}]");
        js = awaitJs(page.webView, "scannerDidCaptureImage");
        // The answer carries the callbackId and the requested image type.
        assertTrue(js, js.contains("scannerDidCaptureImage") && js.contains("picture-1") && js.contains("PNG"));
        // the processed picture frees its RenderScript
        assertFalse(RecordingRenderScript.created.isEmpty());
        // Every context created during the test must have been destroyed.
        for (RenderScript renderScript : RecordingRenderScript.created) {
            assertTrue(((ShadowRenderScript) Shadow.extract(renderScript)).isDestroyed());
        }
    }

    @Test
    public void aCaptureWhileTheCameraIsStoppedLeavesTheNextPossible() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", "[{'c':'openScanner','p':{'modes':{'imageCapturing':'on'}}}]");
        // The camera runs first and is then stopped, so the first capture comes while no camera is
        // previewing.
        surfaceReady(page.activity.getFragmentManager().findFragmentByTag("scanner_fragment").getView());
        page.send("21.0", "[{'c':'stopScanner'}]");
        page.send("21.0", "[{'c':'scannerCaptureImage','p':{'callbackId':'picture-3','width':300,'height':400}}]");

        page.send("21.0", "[{'c':'startScanner'}]");
        page.send("21.0", "[{'c':'scannerCaptureImage','p':{'callbackId':'picture-4','width':300,'height':400}}]");
        String js = awaitJs(page.webView, "scannerDidCaptureImage");
        // The capture made while stopped left nothing behind that blocks a later capture once the
        // scanner restarts.
        assertTrue(js, js.contains("picture-4"));
    }

    @Test
    public void aCaptureAfterTheCameraFailedToOpenFailsNot() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", "[{'c':'openScanner','p':{'modes':{'imageCapturing':'on'}}}]");
        surfaceReady(page.activity.getFragmentManager().findFragmentByTag("scanner_fragment").getView());
        page.send("21.0", "[{'c':'stopScanner'}]");
        // With no camera registered, startScanner cannot open one.
        ShadowCamera.clearCameraInfo();
        page.send("21.0", "[{'c':'startScanner'}]");
        page.send("21.0", "[{'c':'scannerCaptureImage','p':{'callbackId':'picture-5','width':300,'height':400}}]");
        // The capture must not fail through a reflected method call, which would show in the log
        // as InvocationTargetException.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("InvocationTargetException"));
        }
    }

    @Test
    public void noPictureWithoutTheImageCapturingMode() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        page.send("21.0", "[{'c':'openScanner','p':{}}]");
        surfaceReady(page.activity.getFragmentManager().findFragmentByTag("scanner_fragment").getView());
        // Without imageCapturing the capture gets no answer in the same send.
        String js = page.send("21.0", "[{'c':'scannerCaptureImage','p':{'callbackId':'picture-2','width':300,'height':400}}]");
        assertFalse(js.contains("scannerDidCaptureImage"));
    }

    @Test
    public void fullScreenScannerAndItsCameraCommands() throws Exception {
        AppUnderTest page = new AppUnderTest().loaded();
        // A src makes the scanner a full-screen ScannerFragment instead of one under the page.
        page.send("21.0", "[{'c':'openScanner','p':{'src':'http://127.0.0.1/scanner'}}]");
        Fragment fragment = page.activity.getFragmentManager().findFragmentByTag("scanner_fragment");
        assertTrue(String.valueOf(fragment), fragment instanceof ScannerFragment);
        Camera camera = surfaceReady(fragment.getView());
        // Torch is offered as a flash mode only after the camera is open, so setFlashlightMode can
        // choose it.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);

        page.send("21.0", "[{'c':'setFlashlightMode','p':{'mode':'on'}}]");
        // The page's "on" is applied as FLASH_MODE_TORCH.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        page.send("21.0", "[{'c':'stopScanner'}]");
        // Stopping releases the camera, so startScanner must open a new one, read afresh below.
        assertTrue(shadowOf(camera).isReleased());
        page.send("21.0", "[{'c':'startScanner'}]");
        Camera restarted = camera(AppUnderTest.find(fragment.getView(), SGCameraPreview.class));
        assertTrue(shadowOf(restarted).isPreviewing());

        page.send("21.0", "[{'c':'closeScanner'}]");
        assertNull(page.activity.getFragmentManager().findFragmentByTag("scanner_fragment"));
        // Closing removes the fragment and releases the restarted camera.
        assertTrue(shadowOf(restarted).isReleased());
        assertFalse(shadowOf(restarted).isPreviewing());
    }
}
