/*
 * Lets the presenter reach the scanner fragment, pass it scan and image results, and set its
 * animation.
 */
package com.telbero.android.lib.controller.scanner;

import android.app.Fragment;

public interface ScannerFragmentHost {

    Fragment getFragment();

    void sendEvent(String pCallbackId, String pImageData);

    void sendEventWithParams(String pCallbackId, String pImageData, String pImageType);

    void setAnimation(String pAnimation);
}
