/*
 * Receives deep links from intents or other sources, holds the latest one until the app state
 * reports ready, then passes it either to a web view listener or to the command queue.
 * onDeepLinkReceived stores the link in pendingUri and sends it at once when appState.isReady is
 * true; otherwise onBackground sets ready later and flushes it through handlePendingDeepLink. Each
 * dispatch takes a new number from the shared counter. On the queue path a loading overlay may be
 * shown, and onDeepLinkFinished hides it once the finished serial matches the one given to
 * setLastReceivedSerial. onForeground turns readiness off again so new links wait.
 */
package com.telbero.android.lib.controller.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telbero.android.log.Logger;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.command.CommandQueue;
import com.telbero.android.lib.controller.lifecycle.WebAppState;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.ui.InterjectionView;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles deep links and the respective webview command.
 * Whenever a deep link is received, this controller dispatch the call to webview.
 * It also takes care of sending an interjection treatment if the webview command was not yet available.
 */
public final class DeepLinkController implements DeepLinkHandler {

    private String logTag = getClass().getSimpleName();
    /**
     * Static, so serials keep rising across every instance in the process; it is incremented
     * before use, so the first link sent carries 1001.
     */
    private static int serialCounter = 1000;

    private final CommandQueue commandQueue;
    private final ViewEventBroadcaster webViewBridge;
    private final SGInterjectionOverlay interjectionView;
    private final WebAppState appState;
    private final InterjectionView stringProvider;

    /**
     * Holds only the newest link not yet sent: a second link arriving while the app is not ready
     * replaces the first. Cleared after every dispatch.
     */
    private Uri pendingUri;
    /**
     * Set from outside through setLastReceivedSerial and reset to -1 after the overlay is hidden,
     * so a repeated finish for the same serial does nothing more.
     */
    private int lastReceivedSerial;

    public DeepLinkController(final CommandQueue commandQueue, final ViewEventBroadcaster webViewBridge,
            final SGInterjectionOverlay interjectionOverlay, final WebAppState appState,
            final InterjectionView stringProvider) {
        this.commandQueue = commandQueue;
        this.webViewBridge = webViewBridge;
        this.interjectionView = interjectionOverlay;
        this.appState = appState;
        this.stringProvider = stringProvider;
    }

    @Override
    public void handlePendingDeepLink() {
        if (pendingUri != null) {
            dispatchPendingUri();
        } else {
            Logger.verbose(logTag, "no uri is saved for deeplink call.", true);
        }
    }

    @Override
    public void onDeepLinkReceived(final Uri uri) {
        if (uri != null) {
            // Links whose text starts with this prefix belong to another library and are dropped
            // without touching pendingUri, so a link already waiting stays queued.
            if (uri.toString().startsWith("intercom_sdk")) {
                Logger.info(logTag, "ignore deeplink. it is for intercom.", true);
            } else {
                pendingUri = uri;
                // When not ready the link only waits; onBackground or a later
                // handlePendingDeepLink call sends it.
                if (appState.isReady) {
                    dispatchPendingUri();
                }
            }
        } else {
            Logger.verbose(logTag, "fullUri is null. no deep link call.", true);
        }
    }

    @Override
    public void onIntentReceived(final Intent intent) {
        if (intent != null) {
            // A null intent is skipped here, while an intent without data passes null on and is
            // only logged.
            onDeepLinkReceived(intent.getData());
        }
    }

    /**
     * Must only be called with pendingUri set; both callers check that first.
     */
    private void dispatchPendingUri() {
        Logger.info(logTag, "handle uri: " + pendingUri);

        ++serialCounter;
        // A web view that registered an openDeepLink listener handles the link itself and no
        // overlay is shown; otherwise the link goes to the command queue.
        if (webViewBridge.hasListeners("openDeepLink")) {
            sendOpenDeepLinkCommand(serialCounter, pendingUri.toString());
        } else {
            // A scheme ending in "silent" suppresses the loading interjection; a relative URI has
            // no scheme and is not silent.
            final boolean silent = pendingUri.getScheme() != null && pendingUri.getScheme().endsWith("silent");
            sendDeepLinkToServer(serialCounter, silent, pendingUri.toString());
        }

        // Clearing after sending keeps handlePendingDeepLink from sending the same link twice.
        pendingUri = null;
    }

    /**
     * Builds a one-element array whose object carries the serial, the link text and
     * wasOpenedFromSearchIndex fixed to false; for the first link sent, linkSerial is 1001.
     */
    private void sendOpenDeepLinkCommand(int serialCounter, String deepLink) {
        final JSONArray params = new JSONArray();
        final JSONObject obj = new JSONObject();
        try {
            obj.put("linkSerial", serialCounter);
            obj.put("link", deepLink);
            obj.put("wasOpenedFromSearchIndex", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put(obj);
        webViewBridge.broadcast("openDeepLink", params);
    }

    private void sendDeepLinkToServer(final int serial, final boolean silent, final String link) {
        Logger.verbose(logTag, "sendOpenDeepLinkToServer. serial: " + serial + " silent: " + silent + " link: " + link);
        // Only non-silent links cover the screen with the loading overlay; silent ones go to the
        // queue with nothing shown.
        if (!silent) {
            showLoadingInterjection();
        }
        commandQueue.sendDeepLink(link, serial);
    }

    @Override
    public void setLastReceivedSerial(final int serial) {
        Logger.info(logTag, "lastReceivedSerial : " + serial);
        lastReceivedSerial = serial;
    }

    private void showLoadingInterjection() {
        // The text comes from the string resource through stringProvider and is set before the
        // overlay is shown.
        final String loadingText = this.stringProvider.getString(
                AppResources.string.deepLinkIsLoading);
        interjectionView.setInterjectionText(loadingText);
        interjectionView.show();
    }

    @Override
    public void onDeepLinkFinished(final int incomingSerial) {
        Logger.info(logTag, "lastReceivedSerial : " + lastReceivedSerial);
        Logger.info(logTag, "incomingSerial : " + incomingSerial);

        // Both checks are needed: the overlay may already be hidden, and a finish for an older
        // serial must not remove the overlay of the link now loading. Example: last serial 1002
        // and incoming 1001 leave the overlay shown.
        if (interjectionView.getVisibility() == View.VISIBLE && lastReceivedSerial == incomingSerial) {
            interjectionView.hide();
            lastReceivedSerial = -1;
        }

    }

    /**
     * The splash screen is hidden: the app is ready and a link that waited goes out now.
     */
    @Override
    public void onBackground() {
        // Readiness is set first so links received from now on go out at once, then any link that
        // waited is sent.
        appState.isReady = true;
        handlePendingDeepLink();
    }

    /**
     * The splash screen is shown again: links wait for the app.
     */
    @Override
    public void onForeground() {
        appState.isReady = false;
    }
}
