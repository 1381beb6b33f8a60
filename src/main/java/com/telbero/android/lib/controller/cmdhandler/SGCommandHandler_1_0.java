/*
 * Turns named commands into native actions. For each command, a `_spec` method returns a map of
 * parameter keys to expected Java types. A same-named action method receives the action string,
 * the parameter map and the SGWebView that issued the command, which is null when the command did
 * not come from a web view. Action methods cast parameters to the listed types, check required
 * values, and then either delegate to a controller or log a warning through Logger; commands that
 * need a web view origin report a wrong origin to the server log. Many actions also mirror
 * themselves to the WebBridge as a BridgeCall whose "fromWebView" entry holds the calling view's
 * source URL. Controllers come from the fields of this class, which it never assigns, or from
 * TelberoApplication.getInstance().controllers, so both must be in place before a command runs.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.log.bridge.BridgeCall;
import com.telbero.android.log.bridge.WebBridge;
import com.telbero.android.serverlog.ServerLogPublisher;
import com.telbero.android.timelog.TimeLogPublisher;
import com.telbero.android.core.appvariable.AppVariable;
import com.telbero.android.core.appvariable.AppVariableController;
import com.telbero.android.lib.presentation.Presentation;
import com.telbero.android.lib.util.UrlUtil;
import com.telbero.android.lib.controller.LayerManager;
import com.telbero.android.lib.controller.activity.ActivityHelper;
import com.telbero.android.lib.controller.intercom.IntercomManager;
import com.telbero.android.lib.controller.keyboard.KeyboardController;
import com.telbero.android.lib.controller.lifecycle.LifecycleCallbacks;
import com.telbero.android.lib.controller.lifecycle.LifecycleController;
import com.telbero.android.lib.controller.location.LocationController;
import com.telbero.android.lib.controller.navigation.TabController;
import com.telbero.android.lib.controller.push.PushRegistrar;
import com.telbero.android.lib.controller.push.PushTokenListener;
import com.telbero.android.lib.controller.scanner.ScannerControl;
import com.telbero.android.lib.controller.timeout.CommandTimeout;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.lib.model.AlertButton;
import com.telbero.android.lib.view.custom.SGWebView;
import com.telbero.android.lib.view.custom.backgroundmenu.controller.BackgroundMenuController;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.container.SplashScreenFadeOut;
import com.telbero.android.lib.view.custom.layer.AlertLayer;
import com.telbero.android.lib.view.custom.layer.NotificationLayer;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of command handling regarding to web view commands list.
 *
 */
public class SGCommandHandler_1_0 extends SGCommandHandler {
    /**
     * Simple class name, used as the tag for Logger warnings and as the prefix of every
     * wrong-origin message sent to the server log.
     */
    private static final String TAG = SGCommandHandler_1_0.class.getSimpleName();

    /**
     * Starts the intents built here: the ACTION_VIEW intent of openPageExtern and the share
     * chooser of shareItem.
     */
    ActivityHelper activityHelper;
    /**
     * Receives error messages for commands that only log (unimplemented and deprecated ones) and
     * for commands called from the wrong origin.
     */
    ServerLogPublisher serverLogPublisher;
    /**
     * Gets a BridgeCall copy of many commands through dispatch, plus direct replacePage and
     * setPage calls; every action except setMenuBar calls the bridge before its native action.
     */
    WebBridge webBridge;
    /**
     * Only hideSplashScreen uses this publisher, to record the app start after all splash-hidden
     * notifications.
     */
    TimeLogPublisher timeLogEventFactory;
    /**
     * Handles the background menu commands and receives the raw parameter map of
     * setViewProperties; openScanner also uses it to hide the background menu first.
     */
    BackgroundMenuController backgroundMenuController;
    /**
     * TabController that carries out the tab, page, navigation bar and menu bar commands; several
     * of its calls receive a null web view when a target tab is given instead.
     */
    TabController navigationStackController;
    /**
     * Only toggleKeyboard uses it, to set keyboard visibility.
     */
    KeyboardController keyboardController;
    /**
     * Used by the flashlight and scanner commands.
     */
    ScannerControl scannerController;
    /**
     * Stores the variables set by setVariable and the autologin key set by setAutologinKey.
     */
    AppVariableController appVariableController;

    /**
     * The double-brace pattern `new HashMap<...>() {{ put(...); }}` used by the specs builds an
     * anonymous subclass whose initializer fills the map; an empty body, as here, declares no
     * parameters.
     */
    @Override
    public Object setMaintenanceMode_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Does nothing but send a 'not implemented' error to the server log.
     */
    @Override
    public void setMaintenanceMode(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String messageToServerLog = "not implemented command 'setMaintenanceMode'";
        this.serverLogPublisher.logError(messageToServerLog);
    }

    /**
     * A leading '+' marks parameters whose action accepts a null value; the action reads the key
     * without the prefix, so "+parameters" is read as "parameters".
     */
    @Override
    public Object broadcastEvent_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("event", String.class);
                this.put("+parameters", List.class);
            }
        };
    }

    /**
     * Sends an event, through the shared viewEventBroadcaster, to the web views that
     * registerEvents registered for it; no calling web view is needed.
     */
    @Override
    public void broadcastEvent(final String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        // A non-String "event" value fails this cast with ClassCastException instead of reaching
        // the warning branch.
        final String event = (String) pParameters.get("event");
        final List parameterList = (List) pParameters.get("parameters");
        // A missing parameter list becomes an empty JSONArray, so the broadcaster always receives
        // an array: {"event":"login"} broadcasts "login" with [].
        final JSONArray parameters;
        if (parameterList != null) {
            parameters = new JSONArray(parameterList);
        } else {
            parameters = new JSONArray();
        }

        if (event != null) {
            // broadcast event to registered web views
            TelberoApplication.getInstance().controllers.viewEventBroadcaster.broadcast(event, parameters);
        } else {
            // Without an event nothing is broadcast; the command is only logged as invalid.
            Logger.warning(TAG, "The command 'broadcastEvent' is not valid.");
        }
    }

    @Override
    public Object registerEvents_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                // The action reads this key as plain "events" and logs the command as invalid when
                // the list is missing.
                this.put("!events", List.class);
            }
        };
    }

    /**
     * Adds the calling web view to the listener list of each named event by writing straight into
     * viewEventBroadcaster.viewsByEvent, the map that broadcastEvent draws from; only a web view
     * can register.
     */
    @Override
    public void registerEvents(final String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            // register web view for events
            final List events = (List) pParameters.get("events");

            if (events != null) {
                ViewEventBroadcaster viewEventBroadcaster = TelberoApplication.getInstance().controllers.viewEventBroadcaster;
                if (events.size() > 0) {
                    // Each entry is cast to String, so a non-string event name throws
                    // ClassCastException here.
                    for (final Object eventObject : events) {
                        String event = (String) eventObject;

                        List<SGWebView> registeredViews = viewEventBroadcaster.viewsByEvent.get(event);
                        // The first registration for an event creates its list and stores it in
                        // the map, so later registrations and broadcasts share that same list
                        // object.
                        if (registeredViews == null) {
                            // create new list for listeners of this event
                            registeredViews = new ArrayList<>();
                            viewEventBroadcaster.viewsByEvent.put(event, registeredViews);
                        }

                        // Skips views already listed, so registering ["a","a"], or repeating the
                        // command, adds the view to "a" only once.
                        if (!registeredViews.contains(pSGWebView)) {
                            Logger.verbose(viewEventBroadcaster.logTag, "register SGWebView with id "
                                    + pSGWebView.getWebViewIdentifier() + " with event: " + event);
                            registeredViews.add(pSGWebView);
                        }
                    }
                }
            } else {
                Logger.warning(TAG, "The command 'registerEvents' is not valid.");
            }
        } else {
            // A call without a web view is reported through serverLogPublisher rather than
            // Logger.warning.
            String message = TAG + ": The command 'registerEvents' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object getWebStorageEntry_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("name", String.class);
                // The action casts "serial" to Double and then turns it into an integer string.
                this.put("serial", Double.class);
            }
        };
    }

    /**
     * Asks webStorageController for the entry called name and passes along the calling web view;
     * both name and serial are required.
     */
    @Override
    public void getWebStorageEntry(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            String name = (String) pParameters.get("name");
            Double serial = (Double) pParameters.get("serial");

            if (name != null && serial != null) {
                // The serial is truncated, not rounded: 3.0 becomes "3" and 3.9 also becomes "3".
                String serialS = String.valueOf(serial.intValue());
                TelberoApplication.getInstance().controllers.webStorageController.getEntry(pSGWebView, name, serialS);
            } else {
                Logger.warning(TAG, "The command 'getWebStorageEntry' is not valid.");
            }
        } else {
            String message = TAG + ": The command 'getWebStorageEntry' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object setWebStorageEntry_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("name", String.class);
                this.put("+value", Object.class);
                this.put("+timeout", Double.class);
            }
        };
    }

    /**
     * Stores a value under name in webStorageController; unlike getWebStorageEntry it works
     * without a calling web view, and a null value is passed on unchanged.
     */
    @Override
    public void setWebStorageEntry(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String name = (String) pParameters.get("name");
        Object value = pParameters.get("value");
        Double timeout = (Double) pParameters.get("timeout");

        // A missing timeout leaves ttl at 0; otherwise Math.round rounds half up, so 2.5 gives 3
        // and 2.4 gives 2.
        long ttl = 0;
        if (timeout != null) {
            ttl = Math.round(timeout);
        }

        // Only name is required; a missing name stores nothing.
        if (name != null) {
            TelberoApplication.getInstance().controllers.webStorageController.setEntry(name, value, ttl);
        } else {
            Logger.warning(TAG, "The command 'setWebStorageEntry' is not valid.");
        }
    }

    @Override
    public Object takeScreenShot_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("id", String.class);
            }
        };
    }

    /**
     * Does nothing but send a 'not implemented' error to the server log; the declared "id" is not
     * read.
     */
    @Override
    public void takeScreenShot(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String messageToServerLog = "not implemented command 'takeScreenShot'";
        this.serverLogPublisher.logError(messageToServerLog);
    }

    @Override
    public Object hideNavigationBar_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetTab", String.class);
                this.put("+animation", String.class);
                this.put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Hides the navigation bar via navigationStackController. From a web view only "animation" is
     * required and targetTab may be null; without a web view both "animation" and "targetTab" are
     * required.
     */
    @Override
    public void hideNavigationBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetTab = (String) pParameters.get("targetTab");
        String animation = (String) pParameters.get("animation");

        if (pSGWebView != null) {
            if (animation != null) {
                this.navigationStackController.hideNavigationBar(pSGWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'hideNavigationBar' is not valid.");
            }
        } else {
            // The controller receives a null view here, so targetTab is its only pointer to the
            // tab.
            if (animation != null && targetTab != null) {
                this.navigationStackController.hideNavigationBar(pSGWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'hideNavigationBar' is not valid.");
            }
        }
    }

    @Override
    public Object setNavigationBar_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetTab", String.class);
                this.put("src", String.class);
            }
        };
    }

    /**
     * Sets the navigation bar page src for a tab. The bridge call is dispatched before the
     * parameters are checked, so it goes out even when the command turns out invalid; validation
     * then follows hideNavigationBar: src alone from a web view, src and targetTab otherwise.
     */
    @Override
    public void setNavigationBar(final String pAction, final Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String targetTab = (String) pParameters.get("targetTab");
        final String src = (String) pParameters.get("src");
        // Null when the command came from outside a web view; the bridge then receives
        // "fromWebView" mapped to null.
        String sourceWebView = (pSGWebView != null) ? pSGWebView.getmSrc() : null;

        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("src", src);
        callParameters.put("targetTab", targetTab);
        callParameters.put("fromWebView", sourceWebView);
        // Values are sent as read, so a missing src or targetTab appears as a null entry in the
        // bridge call.
        this.webBridge.dispatch(new BridgeCall("setNavigationBar", callParameters));

        if (pSGWebView != null) {
            if (src != null) {
                this.navigationStackController.setNavigationBar(pSGWebView, src, targetTab);
            } else {
                Logger.warning(TAG, "The command 'setNavigationBar' is not valid.");
            }
        } else {
            if (src != null && targetTab != null) {
                this.navigationStackController.setNavigationBar(pSGWebView, src, targetTab);
            } else {
                Logger.warning(TAG, "The command 'setNavigationBar' is not valid.");
            }
        }
    }

    @Override
    public Object setNavigationBarParams_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+title", String.class);
                this.put("+navigationBarParams", Object.class);
            }
        };
    }

    /**
     * Passes a title and optional navigation bar parameters to the calling web view. The parameter
     * object is serialized with Gson and parsed back into an org.json JSONObject, so a Map arrives
     * at the web view as a JSONObject.
     */
    @Override
    public void setNavigationBarParams(final String pAction, final Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String title = (String) pParameters.get("title");
        final Object navigationBarParams = pParameters.get("navigationBarParams");

        String jsonParams = null;
        if (navigationBarParams != null) {
            jsonParams = new Gson().toJson(navigationBarParams);
        }

        JSONObject navigationParams = null;
        if (jsonParams != null) {
            // If the serialized value is not a JSON object (for example a list that Gson writes as
            // "[1,2]"), the JSONException is only printed and navigationParams stays null.
            try {
                navigationParams = new JSONObject(jsonParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The conversion above also runs for a call without a web view; such a call is then only
        // reported to the server log.
        if (pSGWebView != null) {
            pSGWebView.setNavigationBarParams(title, navigationParams);
        } else {
            String message = TAG + ": The command 'setNavigationBarParams' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object showNavigationBar_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetTab", String.class);
                this.put("animation", String.class);
                this.put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Same rule as hideNavigationBar: from a web view only animation is required; without one,
     * animation and targetTab are both required and the null view is passed to the controller.
     */
    @Override
    public void showNavigationBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String targetTab = (String) pParameters.get("targetTab");
        final String animation = (String) pParameters.get("animation");

        if (pSGWebView != null) {
            if (animation != null) {
                this.navigationStackController.showNavigationBar(pSGWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'showNavigationBar' is not valid.");
            }
        } else {
            if (animation != null && targetTab != null) {
                this.navigationStackController.showNavigationBar(pSGWebView, targetTab, animation);
            } else {
                Logger.warning(TAG, "The command 'showNavigationBar' is not valid.");
            }
        }
    }

    @Override
    public Object pageSizeDidChange_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Passes no size; it asks the calling web view's JavaScript call helper to query the height
     * again.
     */
    @Override
    public void pageSizeDidChange(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            pSGWebView.getJavascriptCallHelper().queryHeight();
        } else {
            String message = TAG + ": The command 'pageSizeDidChange' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object setScrollingEnabled_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("enabled", Boolean.class);
            }
        };
    }

    /**
     * Turns the vertical and horizontal scroll bars of the calling web view on or off together,
     * from one flag.
     */
    @Override
    public void setScrollingEnabled(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            final boolean enabled = (boolean) pParameters.get("enabled");
            pSGWebView.setVerticalScrollBarEnabled(enabled);
            pSGWebView.setHorizontalScrollBarEnabled(enabled);
        } else {
            String message = TAG + ": The command 'setScrollingEnabled' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object setTouchInputEnabled_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("enabled", Boolean.class);
            }
        };
    }

    /**
     * Blocks or restores touch handling on the calling web view; a missing flag is only logged.
     */
    @Override
    public void setTouchInputEnabled(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            final Boolean enabled = (Boolean) pParameters.get("enabled");

            if (enabled != null) {
                if (!enabled) {
                    // The listener returns true for every event and so consumes it, which keeps
                    // touches from reaching the web view while the listener is installed.
                    pSGWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                } else {
                    // remove listener
                    pSGWebView.setOnTouchListener(null);
                }
            } else {
                Logger.warning(TAG, "The command 'setTouchInputEnabled' is not valid");
            }
        } else {
            String message = TAG + ": The command 'setTouchInputEnabled' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object onload_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Forwards the page's load notification to the calling web view through onLoadFinished.
     */
    @Override
    public void onload(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            pSGWebView.onLoadFinished();
        } else {
            String message = TAG + ": The command 'onload' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object closeView_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Closes the calling view: the bridge is told first, with the caller's source URL, and then
     * the view's closeViewListener is invoked.
     */
    @Override
    public void closeView(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            Map<String, Object> callParameters = new HashMap<>();
            callParameters.put("fromWebView", pSGWebView.getmSrc());
            this.webBridge.dispatch(new BridgeCall("closeView", callParameters));
            pSGWebView.closeViewListener.onCloseView();
        } else {
            String message = TAG + ": The command 'closeView' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object replacePage_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
                this.put("+title", String.class);
                this.put("+previewSrc", String.class);
                this.put("+previewParams", Map.class);
                this.put("+targetTab", String.class);
            }
        };
    }

    /**
     * Replaces the current page of the calling web view. The bridge records the replacement with
     * the caller's source URL first; the web view then handles the new src, title, preview and
     * navigation bar data itself.
     */
    @Override
    public void replacePage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            final String src = (String) pParameters.get("src");
            pParameters.get("targetTab");
            final String title = (String) pParameters.get("title");
            final String previewSrc = (String) pParameters.get("previewSrc");
            final Map previewParamsMap = (Map) pParameters.get("previewParams");
            final Map navigationBarParamsMap = (Map) pParameters.get("navigationBarParams");
            // Missing preview or navigation bar maps become empty JSONObjects, so handleSgEvent
            // never receives null for these two arguments.
            JSONObject previewParams = (previewParamsMap != null) ? new JSONObject(
                    previewParamsMap) : new JSONObject();
            JSONObject navigationBarParams = (navigationBarParamsMap != null) ? new JSONObject(
                    navigationBarParamsMap) : new JSONObject();

            // Only src is required; title and previewSrc may be null.
            if (src != null) {
                this.webBridge.replacePage(src, title, previewSrc, false, pSGWebView.getmSrc());

                pSGWebView.handleSgEvent(src, title, previewSrc, previewParams,
                        navigationBarParams);
            } else {
                Logger.warning(TAG, "The command 'replacePage' is not valid.");
            }
        } else {
            String message = TAG + ": The command 'replacePage' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object openPage_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
                this.put("+title", String.class);
                this.put("+previewSrc", String.class);
                this.put("+previewParams", Map.class);
                this.put("+targetTab", String.class);
                this.put("+navigationBarParams", Map.class);
            }
        };
    }

    /**
     * Opens a page in a tab through navigationStackController. Unlike replacePage it also runs
     * without a calling web view, passing the null view on, and src is its only required value.
     */
    @Override
    public void openPage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String src = (String) pParameters.get("src");
        final String targetTab = (String) pParameters.get("targetTab");
        final String title = (String) pParameters.get("title");
        final String previewSrc = (String) pParameters.get("previewSrc");
        final Map previewParamsMap = (Map) pParameters.get("previewParams");
        final Map navigationBarParamsMap = (Map) pParameters.get("navigationBarParams");
        // Same defaulting as replacePage: missing maps become empty JSONObjects.
        JSONObject previewParams = (previewParamsMap != null) ? new JSONObject(
                previewParamsMap) : new JSONObject();
        JSONObject navigationBarParams = (navigationBarParamsMap != null) ? new JSONObject(
                navigationBarParamsMap) : new JSONObject();

        if (src != null) {
            this.navigationStackController.openPage(pSGWebView, src, targetTab, title, previewSrc,
                    previewParams, navigationBarParams, false, true);
        } else {
            Logger.warning(TAG, "The command 'openPage' is not valid.");
        }
    }

    @Override
    public Object openPageExtern_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
            }
        };
    }

    /**
     * Hands src to another app through an ACTION_VIEW intent started by activityHelper, after
     * mirroring the call to the bridge; it works with or without a calling web view.
     */
    @Override
    public void openPageExtern(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String src = (String) pParameters.get("src");

        if (src != null) {
            String sourceWebViewSrc = null;
            if (pSGWebView != null) {
                sourceWebViewSrc = pSGWebView.getmSrc();
            }
            Map<String, Object> callParameters = new HashMap<>();
            callParameters.put("src", src);
            callParameters.put("fromWebView", sourceWebViewSrc);
            this.webBridge.dispatch(new BridgeCall("openPageExtern", callParameters));
            // Uri.parse accepts any string without validation, so every non-null src produces an
            // intent.
            this.activityHelper.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(src)));
        } else {
            Logger.warning(TAG, "The command 'openExtern' is not valid.");
        }
    }

    @Override
    public Object setSplashScreen_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
            }
        };
    }

    /**
     * Sets the splash screen page of the current activity's splash container. The bridge call goes
     * out first and src is not checked, so a null src is both dispatched and passed to the
     * container.
     */
    @Override
    public void setSplashScreen(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String src = (String) pParameters.get("src");

        String sourceWebViewSrc = null;
        if (pSGWebView != null) {
            sourceWebViewSrc = pSGWebView.getmSrc();
        }
        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("src", src);
        callParameters.put("fromWebView", sourceWebViewSrc);
        this.webBridge.dispatch(new BridgeCall("setSplashScreen", callParameters));

        SGSplashScreenContainer splashScreenContainer = TelberoApplication.getCurrentActivity()
                .getSplashScreenContainer();
        // When the current activity has no splash container, only the bridge call has any effect.
        if (splashScreenContainer != null) {
            splashScreenContainer.setSplashScreen(pSGWebView, src);
        }
    }

    @Override
    public Object showSplashScreen_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Shows the splash container and marks the app content as hidden: splashVisible becomes true,
     * the container is shown, lifecycleController.contentVisible becomes false and every
     * registered lifecycle callback gets onForeground. Nothing happens when the activity has no
     * container.
     */
    @Override
    public void showSplashScreen(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        SGSplashScreenContainer splashScreenContainer = TelberoApplication.getCurrentActivity()
                .getSplashScreenContainer();
        if (splashScreenContainer != null) {
            splashScreenContainer.splashVisible = true;
            splashScreenContainer.show();

            LifecycleController lifecycleController = TelberoApplication.getInstance().controllers.lifecycleController;
            lifecycleController.contentVisible = false;
            for (LifecycleCallbacks callbacks : lifecycleController.callbacks) {
                callbacks.onForeground();
            }
        }
    }

    @Override
    public Object hideSplashScreen_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Reverses showSplashScreen and then runs the startup follow-ups. The steps run in this order:
     * the splash web view is told splashScreenDidFinish, the flag is cleared, the fade starts,
     * contentVisible becomes true, and every callback gets onBackground.
     */
    @Override
    public void hideSplashScreen(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        SGSplashScreenContainer splashScreenContainer = TelberoApplication.getCurrentActivity()
                .getSplashScreenContainer();
        if (splashScreenContainer != null) {
            // fire event that splash screen hide routine is called
            splashScreenContainer.webView.getEventCallHelper().splashScreenDidFinish();

            splashScreenContainer.splashVisible = false;
            // The fade-out is skipped for a finishing activity, but the flag and callback updates
            // below still run.
            if (!splashScreenContainer.activity.isFinishing()) {
                new SplashScreenFadeOut(splashScreenContainer, splashScreenContainer)
                        .start();
            }

            LifecycleController lifecycleController = TelberoApplication.getInstance().controllers.lifecycleController;
            lifecycleController.contentVisible = true;
            for (LifecycleCallbacks callbacks : lifecycleController.callbacks) {
                callbacks.onBackground();
            }
        }

        // Everything from here on runs even without a splash container: the startup, startup task
        // and deferred task controllers are each told, in that order, that the splash screen is
        // hidden.
        Logger.debug(TAG, "hide splash screen", true);

        TelberoApplication.getInstance().controllers.startupController.onSplashScreenHidden();
        TelberoApplication.getInstance().controllers.startupTaskController.onSplashScreenHidden();
        TelberoApplication.getInstance().controllers.deferredTaskController.onSplashScreenHidden();

        // Set Intercom visibility to be visible
        IntercomManager intercomManager = TelberoApplication.getInstance().controllers.getIntercomManager();
        // Intercom gets the unread-count listener and visible in-app messages only when the
        // manager is enabled; otherwise it is left untouched.
        if (intercomManager.enabled) {
            intercomManager.intercom.addUnreadConversationCountListener(intercomManager);
            intercomManager.intercom.setInAppMessageVisibility(Intercom.Visibility.VISIBLE);
        }

        // The app start is logged last, after all splash-hidden notifications.
        this.timeLogEventFactory.logAppStart();
    }

    @Override
    public Object shareItem_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("title", String.class);
                this.put("imageURL", String.class);
                this.put("deepLink", String.class);
            }
        };
    }

    /**
     * Opens the system share chooser with title as subject, deepLink as text and imageURL as a
     * stream URI; all three are required, otherwise nothing is shared.
     */
    @Override
    public void shareItem(final String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String title = (String) pParameters.get("title");
        final String deepLink = (String) pParameters.get("deepLink");
        final String imageURL = (String) pParameters.get("imageURL");

        if (title != null && deepLink != null && imageURL != null) {

            ActivityHelper activityHelper = this.activityHelper;

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, deepLink);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageURL));

            // create a chooser intent that you can use to send the content to
            // multiple applications
            final Intent chooser = Intent.createChooser(shareIntent, "share");

            activityHelper.startActivity(chooser);

        } else {
            Logger.warning(TAG, "The command 'shareItem' is not valid");
        }
    }

    /**
     * Declares no parameters.
     */
    public Object getPushNotificationToken_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Checks Google Play services and, when they are available, starts an asynchronous Firebase
     * instance ID request whose result goes to a PushTokenListener built on the shared
     * pushRegistrar; nothing is returned to the calling web view here.
     */
    @Override
    public void getPushNotificationToken(final String pAction, final Map<String, Object> pParameters, final SGWebView pSGWebView) {
        PushRegistrar pushRegistrar = TelberoApplication.getInstance().controllers.pushRegistrar;
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(pushRegistrar.context);
        boolean playServicesAvailable;
        // A result code other than 0 (ConnectionResult.SUCCESS) means Play services cannot be
        // used. A user-resolvable problem shows Google's error dialog over pushRegistrar.activity;
        // any other problem is logged locally and to the server log. In both cases no token is
        // requested.
        if (resultCode != 0) {
            if (availability.isUserResolvableError(resultCode)) {
                // 9000 is passed as the dialog's request code, and the cancel listener is null, so
                // cancelling the dialog triggers nothing here.
                availability.getErrorDialog(pushRegistrar.activity, resultCode, 9000,
                        (DialogInterface.OnCancelListener) null).show();
            } else {
                Logger.info(PushRegistrar.TAG, "This device is not supported");
                String message = PushRegistrar.TAG + ": This device is not supported for push messages.";
                pushRegistrar.serverLog.logError(message);
            }
            playServicesAvailable = false;
        } else {
            playServicesAvailable = true;
        }

        if (playServicesAvailable) {
            // Stored on pushRegistrar rather than in a local variable, so the instance stays on
            // the shared registrar.
            pushRegistrar.firebaseInstanceId = FirebaseInstanceId.getInstance();
            Logger.verbose(PushRegistrar.TAG, "Registering for push messages");
            if (pushRegistrar.firebaseInstanceId == null) {
                pushRegistrar.firebaseInstanceId = FirebaseInstanceId.getInstance();
            }
            FirebaseInstanceId firebaseInstanceId = pushRegistrar.firebaseInstanceId;
            firebaseInstanceId.getInstanceId().addOnCompleteListener(new PushTokenListener(pushRegistrar));
            // This message is written right after the asynchronous request is started, so
            // pushToken may still hold an earlier value or null.
            Logger.info(PushRegistrar.TAG,
                    "Device registered successfully with registration id : " + pushRegistrar.pushToken);
        }
    }

    @Override
    public Object pushNotificationResponse_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("notificationId", String.class);
                this.put("cmds", List.class);
            }
        };
    }

    /**
     * Runs the command list "cmds" through the base class's performCommands with the same web
     * view; notificationId is only checked for presence and is not passed on.
     */
    @Override
    public void pushNotificationResponse(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String notificationId = (String) pParameters.get("notificationId");
        final List commands = (List) pParameters.get("cmds");

        if (notificationId != null && commands != null) {
            super.performCommands(commands, pSGWebView);
        } else {
            Logger.warning(TAG, "The command 'pushNotificationResponse' is not valid.");
        }

    }

    @Override
    public Object pushNotificationResponseFinished_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("notificationId", String.class);
            }
        };
    }

    /**
     * Tells pushNotificationController that the notification with this id has closed; only the id
     * is required.
     */
    @Override
    public void pushNotificationResponseFinished(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String notificationId = (String) pParameters.get("notificationId");
        if (notificationId != null) {
            TelberoApplication.getInstance().controllers.pushNotificationController.onPushClosed(notificationId);
        } else {
            Logger.warning(TAG, "The command 'pushNotificationResponseFinished' is not valid.");
        }
    }

    @Override
    public Object presentNotification_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+src", String.class);
                this.put("+content", String.class);
                this.put("+baseUrl", String.class);
                this.put("presentationType", String.class);
                this.put("+timeout", Double.class);
                this.put("+speedFactor", Double.class);
                this.put("+notificationParams", Map.class);
            }
        };
    }

    /**
     * Shows a notification layer over the current activity. The bridge call is sent before the
     * layer is built and leaves out content and notificationParams; its key is "timeOut" while the
     * command key is "timeout".
     */
    @Override
    public void presentNotification(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String type = (String) pParameters.get("presentationType");

        // values
        final String src = (String) pParameters.get("src");
        final String content = (String) pParameters.get("content");
        final Object params = pParameters.get("notificationParams");
        final String baseUrl = (String) pParameters.get("baseUrl");
        // A missing timeout or speedFactor defaults to 0.0; both reach the layer as floats, so 2.5
        // becomes 2.5f.
        final Double timeout = (pParameters.get("timeout") != null) ? (Double) pParameters.get("timeout") : 0.0;
        final Double speedFactor = (pParameters.get("speedFactor") != null) ? (Double) pParameters.get("speedFactor") : 0.0;
        String sourceWebViewSrc = (pSGWebView != null) ? pSGWebView.getmSrc() : null;

        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("src", src);
        callParameters.put("baseUrl", baseUrl);
        callParameters.put("timeOut", timeout);
        callParameters.put("presentationType", type);
        callParameters.put("fromWebView", sourceWebViewSrc);
        this.webBridge.dispatch(new BridgeCall("presentNotification", callParameters));

        // Without notificationParams the layer gets an empty JSONObject rather than null.
        JSONObject jsonParams = new JSONObject();
        if (params != null) {
            jsonParams = new JSONObject((Map) params);
        }

        int presentationType;
        if (type != null) {
            // Matching trims the name and ignores case, so " PushTop " selects
            // PRESENTATION_PUSH_TOP; an unrecognised name such as "slide", or a missing type,
            // falls back to PRESENTATION_CENTERED_FADE.
            String cleanedUp = type.trim();

            if (cleanedUp.equalsIgnoreCase("centeredFade")) {
                presentationType = Presentation.PresentationType.PRESENTATION_CENTERED_FADE;
            } else if (cleanedUp.equalsIgnoreCase("leftToRight")) {
                presentationType = Presentation.PresentationType.PRESENTATION_LEFT_TO_RIGHT;
            } else if (cleanedUp.equalsIgnoreCase("pushBottom")) {
                presentationType = Presentation.PresentationType.PRESENTATION_PUSH_BOTTOM;
            } else if (cleanedUp.equalsIgnoreCase("pushTop")) {
                presentationType = Presentation.PresentationType.PRESENTATION_PUSH_TOP;
            } else if (cleanedUp.equalsIgnoreCase("topToBottom")) {
                presentationType = Presentation.PresentationType.PRESENTATION_TOP_TO_BOTTOM;
            } else {
                presentationType = Presentation.PresentationType.PRESENTATION_CENTERED_FADE;
            }
        } else {
            presentationType = Presentation.PresentationType.PRESENTATION_CENTERED_FADE;
        }

        // create and add layer
        LayerManager
                .getInstance()
                .addLayer(new NotificationLayer(TelberoApplication.getCurrentActivity(),
                presentationType, src, content, jsonParams, baseUrl,
                timeout.floatValue(), speedFactor.floatValue()));
    }

    /**
     * Nested maps describe sub-objects: "sgcmdOnTimeout" and each button's "cmd" pair a String "c"
     * with a Map "p", and "+buttons" holds a list with one map of the same shape as
     * "cancelButton".
     */
    @Override
    public Object showAlert_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+title", String.class);
                this.put("+message", String.class);
                this.put("+timeout", Double.class);
                this.put("+sgcmdOnTimeout", new HashMap<String, Object>() {
                    {
                        this.put("c", String.class);
                        this.put("p", Map.class);
                    }
                });
                this.put("+cancelButton", new HashMap<String, Object>() {
                    {
                        this.put("title", String.class);
                        this.put("+cmd", new HashMap<String, Object>() {
                            {
                                this.put("c", String.class);
                                this.put("p", Map.class);
                            }
                        });
                    }
                });
                this.put("+buttons", new ArrayList<Object>() {
                    {
                        this.add(new HashMap<String, Object>() {
                            {
                                this.put("title", String.class);
                                this.put("+cmd", new HashMap<String, Object>() {
                                    {
                                        this.put("c", String.class);
                                        this.put("p", Map.class);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Builds an AlertLayer from the parameters and adds it through LayerManager for the current
     * activity. No value is required, so a call without parameters still adds a layer with null
     * title, message and cancel button and no buttons.
     */
    @Override
    public void showAlert(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        // values
        final String title = (String) pParameters.get("title");
        final String message = (String) pParameters.get("message");
        // The timeout is later truncated to an int: 4.9 becomes 4, and a missing timeout becomes
        // 0.
        final Double serverTimeoutS = (Double) pParameters.get("timeout");
        // The timeout command map is handed to AlertLayer as is, without parsing.
        final Map sgCmd = (Map) pParameters.get("sgcmdOnTimeout");
        final List buttonValues = (List) pParameters.get("buttons");
        final Map cancelButtonMap = (Map) pParameters.get("cancelButton");

        // create button list
        final LinkedList<AlertButton> buttons = new LinkedList<>();

        // Buttons keep the order they have in the command: each map is wrapped in an AlertButton
        // and appended to the LinkedList.
        if (buttonValues != null) {
            for (int i = 0; i < buttonValues.size(); i++) {
                // Each entry must be a Map; any other element type fails this cast.
                final Map buttonMap = (Map) buttonValues.get(i);
                AlertButton button = new AlertButton(buttonMap);
                buttons.add(button);
            }
        }

        // if cancel button available
        final AlertButton cancelButton = (cancelButtonMap != null) ? new AlertButton(cancelButtonMap) : null;

        // create and add layer
        LayerManager
                .getInstance()
                .addLayer(new AlertLayer(TelberoApplication.getCurrentActivity(),
                title, message, buttons, cancelButton,
                serverTimeoutS != null ? serverTimeoutS.intValue() : 0, sgCmd));
    }

    @Override
    public Object showTab_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("targetTab", String.class);
            }
        };
    }

    /**
     * Switches to the named tab with the fixed arguments null, null and true; the calling web view
     * is ignored, and targetTab is required.
     */
    @Override
    public void showTab(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetTab = (String) pParameters.get("targetTab");

        if (targetTab != null) {
            this.navigationStackController.showTab(targetTab, null, null, true);
        } else {
            Logger.warning(TAG, "The command 'showTab' is not valid.");
        }
    }

    @Override
    public Object popTab_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetTab", String.class);
            }
        };
    }

    /**
     * Forwards popTab to navigationStackController. The bridge gets the call before validation;
     * from a web view targetTab may be null and the controller gets the view, otherwise targetTab
     * is required.
     */
    @Override
    public void popTab(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetTab = (String) pParameters.get("targetTab");
        String sourceWebView = (pSGWebView != null) ? pSGWebView.getmSrc() : null;
        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("targetTab", targetTab);
        callParameters.put("fromWebView", sourceWebView);
        this.webBridge.dispatch(new BridgeCall("popTab", callParameters));

        if (pSGWebView != null) {
            this.navigationStackController.popTab(pSGWebView, targetTab);
        } else {
            if (targetTab != null) {
                this.navigationStackController.popTab(pSGWebView, targetTab);
            } else {
                Logger.warning(TAG, "The command 'popTab' is not valid.");
            }
        }
    }

    @Override
    public Object popTabToRoot_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetTab", String.class);
            }
        };
    }

    /**
     * Same flow as popTab, forwarding popTabToRoot instead.
     */
    @Override
    public void popTabToRoot(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetTab = (String) pParameters.get("targetTab");
        String sourceWebView = (pSGWebView != null) ? pSGWebView.getmSrc() : null;
        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("targetTab", targetTab);
        callParameters.put("fromWebView", sourceWebView);
        this.webBridge.dispatch(new BridgeCall("popTabToRoot", callParameters));

        if (pSGWebView != null) {
            this.navigationStackController.popTabToRoot(pSGWebView, targetTab);
        } else {
            if (targetTab != null) {
                this.navigationStackController.popTabToRoot(pSGWebView, targetTab);
            } else {
                Logger.warning(TAG, "The command 'popTabToRoot' is not valid.");
            }
        }
    }

    @Override
    public Object flushTab_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetTab", String.class);
            }
        };
    }

    /**
     * Same flow as popTab, forwarding flushTab instead.
     */
    @Override
    public void flushTab(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetTab = (String) pParameters.get("targetTab");
        String sourceWebView = (pSGWebView != null) ? pSGWebView.getmSrc() : null;
        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("targetTab", targetTab);
        callParameters.put("fromWebView", sourceWebView);
        this.webBridge.dispatch(new BridgeCall("flushTab", callParameters));

        if (pSGWebView != null) {
            this.navigationStackController.flushTab(pSGWebView, targetTab);
        } else {
            if (targetTab != null) {
                this.navigationStackController.flushTab(pSGWebView, targetTab);
            } else {
                Logger.warning(TAG, "The command 'flushTab' is not valid.");
            }
        }
    }

    @Override
    public Object showBackgroundMenu_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+presentationType", String.class);
                this.put("+targetMenu", String.class);
                this.put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Passes targetMenu and presentationType to backgroundMenuController without validation, so
     * either may be null.
     */
    @Override
    public void showBackgroundMenu(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String presentationType = (String) pParameters.get("presentationType");
        String targetMenu = (String) pParameters.get("targetMenu");

        this.backgroundMenuController.showBackgroundMenu(targetMenu, presentationType);
    }

    @Override
    public Object setBackgroundMenu_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
                this.put("defaultPresentationType", String.class);
                this.put("+targetMenu", String.class);
                this.put("+gestureRecognizer", String.class);
            }
        };
    }

    /**
     * Installs a background menu page. src and defaultPresentationType are required, and unlike
     * the tab commands the bridge is notified only once the command is valid.
     */
    @Override
    public void setBackgroundMenu(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetMenu = (String) pParameters.get("targetMenu");
        String src = (String) pParameters.get("src");
        String defaultPresentationType = (String) pParameters.get("defaultPresentationType");
        String gestureRecognizer = (String) pParameters.get("gestureRecognizer");

        if (src != null && defaultPresentationType != null) {
            // targetMenu and gestureRecognizer stay optional and may reach the controller as null.
            String sourceWebView = (pSGWebView != null) ? pSGWebView.getmSrc() : null;

            Map<String, Object> callParameters = new HashMap<>();
            callParameters.put("src", src);
            callParameters.put("fromWebView", sourceWebView);
            this.webBridge.dispatch(new BridgeCall("setBackgroundMenu", callParameters));

            this.backgroundMenuController.setBackgroundMenu(targetMenu, src, defaultPresentationType,
                    gestureRecognizer);
        } else {
            Logger.warning(TAG, "The command 'setBackgroundMenu' is not valid.");
        }
    }

    @Override
    public Object hideBackgroundMenu_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetMenu", String.class);
            }
        };
    }

    /**
     * A missing targetMenu is passed on as null.
     */
    @Override
    public void hideBackgroundMenu(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String targetMenu = (String) pParameters.get("targetMenu");
        this.backgroundMenuController.hideBackgroundMenu(targetMenu);
    }

    @Override
    public Object hideMenuBar_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+animation", String.class);
            }
        };
    }

    /**
     * Works from any origin; a missing animation reaches the controller as null.
     */
    @Override
    public void hideMenuBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String animation = (String) pParameters.get("animation");
        this.navigationStackController.hideMenuBar(animation);
    }

    @Override
    public Object showMenuBar_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+targetMenu", String.class);
                this.put("+animation", String.class);
                this.put("+speedFactor", Double.class);
            }
        };
    }

    /**
     * Only animation is forwarded; the command works from any origin.
     */
    @Override
    public void showMenuBar(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String animation = (String) pParameters.get("animation");
        this.navigationStackController.showMenuBar(animation);
    }

    @Override
    public Object setMenuBar_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
                this.put("+content", String.class);
                this.put("+baseUrl", String.class);
            }
        };
    }

    /**
     * Sets the menu bar page. The controller runs before the bridge is notified, the reverse of
     * the other mirrored commands, and only src is read.
     */
    @Override
    public void setMenuBar(final String pAction, final Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String src = (String) pParameters.get("src");

        if (src != null) {
            this.navigationStackController.setMenuBar(src);
            String sourceWebView = (pSGWebView != null) ? pSGWebView.getmSrc() : null;
            Map<String, Object> callParameters = new HashMap<>();
            callParameters.put("src", src);
            callParameters.put("fromWebView", sourceWebView);
            this.webBridge.dispatch(new BridgeCall("setMenuBar", callParameters));
        } else {
            Logger.warning(TAG, "The command 'setMenuBar' is not valid.");
        }
    }

    @Override
    public Object getLocation_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+minAccuracy", Double.class);
                this.put("+timeout", Double.class);
            }
        };
    }

    /**
     * Tunes the shared locationController and then requests a location. Missing numbers default to
     * -1, which both checks below treat as not given, and a calling web view is added to
     * locationController.webViews.
     */
    @Override
    public void getLocation(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final Double minAccuracy = (pParameters.get("minAccuracy") != null) ? (Double) pParameters.get("minAccuracy") : -1.0;
        final Double timeout = (pParameters.get("timeout") != null) ? (Double) pParameters.get("timeout") : -1.0;
        final LocationController locationController = TelberoApplication.getInstance().controllers.locationController;
        // intValue truncates toward zero, so an accuracy of 25.8 becomes 25, and -1.5 becomes -1,
        // which counts as not given.
        final int minAccuracyInt = minAccuracy.intValue();
        final int timeoutInt = timeout.intValue();

        // This method only lowers an accuracy that is already set: from -1 it takes the new value,
        // for example 50; a later 100 leaves 50, while 20 replaces it.
        if (minAccuracyInt != -1) {
            if (locationController.minAccuracy == -1) {
                locationController.minAccuracy = minAccuracyInt;
            } else if (minAccuracyInt < locationController.minAccuracy) {
                locationController.minAccuracy = minAccuracyInt;
            }
            Logger.warning(locationController.tag, "Accuracy set to: " + locationController.minAccuracy);
        } else {
            Logger.warning(locationController.tag, "Got invalid accuracy");
        }

        // Seconds become milliseconds clamped to 1 s..60 s: 10 gives 10000, 0 or -5 gives 1000, 90
        // gives 60000, and 0.5 truncates to 0 and so gives 1000.
        if (timeoutInt != -1) {
            if (timeoutInt > 0 && timeoutInt <= 60) {
                locationController.timeoutMs = timeoutInt * 1000;
            } else if (timeoutInt <= 0) {
                locationController.timeoutMs = 1000;
            } else if (timeoutInt > 60) {
                locationController.timeoutMs = 60000;
            }
            Logger.info(locationController.tag, "Timeout set to " + locationController.timeoutMs);
        } else {
            Logger.warning(locationController.tag, "Got invalid timeout. ");
        }

        // Each call appends the view; the list is not checked for duplicates here.
        if (pSGWebView != null) {
            locationController.webViews.add(pSGWebView);
        }

        // When ACCESS_FINE_LOCATION is granted, the controller is handed to the location
        // requester's whenConnected; otherwise the permission is requested with request code 4 and
        // locationController as the callback.
        if (locationController.permissionHandler.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationController.locationRequester.whenConnected(locationController);
        } else {
            locationController.permissionHandler.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 4, locationController);
        }
    }

    /**
     * The Google Wallet commands are marked deprecated: their specs remain, and each action only
     * sends a "deprecated command call" error to the server log.
     */
    @Deprecated
    @Override
    public Object googleWalletStart_spec(String pAction) {
        return new HashMap<>();
    }

    @Deprecated
    @Override
    public void googleWalletStart(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String messageToServerLog = "deprecated command call 'googleWalletStart'";
        this.serverLogPublisher.logError(messageToServerLog);
    }

    @Deprecated
    @Override
    public Object googleWalletChangeMaskedWallet_spec(String pAction) {
        return new HashMap<>();
    }

    @Deprecated
    @Override
    public void googleWalletChangeMaskedWallet(String pAction, Map<String, Object> pParameters,
                                               SGWebView pSGWebView) {
        String messageToServerLog = "deprecated command call 'googleWalletChangeMaskedWallet'";
        this.serverLogPublisher.logError(messageToServerLog);
    }

    /**
     * This spec still lists line items and prices, but the action below reads none of them.
     */
    @Deprecated
    @Override
    public Object googleWalletSendFullWalletRequest_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("!lineItems", new ArrayList<Object>() {
                    {
                        this.add(new HashMap<String, Object>() {
                            {
                                this.put("description", String.class);
                                this.put("unitPrice", String.class);
                                this.put("totalPrice", String.class);
                                this.put("quantity", String.class);
                                this.put("role", String.class);
                            }
                        });
                    }
                });
                this.put("currencyCode", String.class);
                this.put("totalPrice", String.class);
                this.put("googleTransactionId", String.class);
            }
        };
    }

    @Deprecated
    @Override
    public void googleWalletSendFullWalletRequest(String pAction, Map<String, Object> pParameters,
                                                  SGWebView pSGWebView) {
        String messageToServerLog = "deprecated command call 'googleWalletSendFullWalletRequest'";
        this.serverLogPublisher.logError(messageToServerLog);
    }

    @Deprecated
    @Override
    public Object googleWalletEnd_spec(String pAction) {
        return new HashMap<>();
    }

    @Deprecated
    @Override
    public void googleWalletEnd(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String messageToServerLog = "deprecated command call 'googleWalletEnd'";
        this.serverLogPublisher.logError(messageToServerLog);
    }

    @Override
    public Object toggleKeyboard_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("mode", Boolean.class);
            }
        };
    }

    /**
     * Sets keyboard visibility from the boolean "mode"; only a web view may call it, and a missing
     * mode is only logged.
     */
    @Override
    public void toggleKeyboard(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            Boolean mode = (Boolean) pParameters.get("mode");

            if (mode != null) {
                this.keyboardController.setKeyboardVisible(mode);
            } else {
                Logger.warning(TAG, "The command 'toggleKeyboard' is not valid.");
            }
        } else {
            String message = TAG + ": The command 'toggleKeyboard' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object clearCache_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Asks the current activity to clear its cache, passing the calling web view (which may be
     * null) with the fixed arguments null and false.
     */
    @Override
    public void clearCache(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        TelberoApplication.getCurrentActivity().clearCache(pSGWebView, null, false);
    }

    @Override
    public Object setPage_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("pageId", String.class);
                this.put("content", String.class);
                this.put("baseUrl", String.class);
                this.put("+maxAge", Double.class);
            }
        };
    }

    /**
     * Stores page content under pageId through dataRequestController after telling the bridge;
     * pageId, content and baseUrl are required, while "bucket" and maxAge are optional.
     */
    @Override
    public void setPage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String pageId = (String) pParameters.get("pageId");
        String content = (String) pParameters.get("content");
        String baseUrl = (String) pParameters.get("baseUrl");
        String bucket = (String) pParameters.get("bucket");
        Double maxAge = (Double) pParameters.get("maxAge");

        // The bridge gets the raw maxAge, possibly null, while dataRequestController gets the
        // rounded ttl: 59.5 gives 60, and a missing maxAge gives 0.
        long ttl = 0;
        if (maxAge != null) {
            ttl = Math.round(maxAge);
        }

        if (pageId != null && content != null && baseUrl != null) {
            String sourceWebViewSrc = null;
            if (pSGWebView != null) {
                sourceWebViewSrc = pSGWebView.getmSrc();
            }
            this.webBridge.setPage(pageId, baseUrl, maxAge, sourceWebViewSrc);
            Logger.info(TAG, "setPage -> " + pageId, true);

            // Content and bucket go only to dataRequestController, not to the bridge.
            TelberoApplication.getInstance().controllers.dataRequestController.setPage(pageId, baseUrl, content, bucket, ttl);
        } else {
            Logger.warning(TAG, "The command 'setPage' is not valid.");
        }
    }

    @Override
    public Object refreshPage_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Refreshes the calling web view's current content after notifying the bridge; only a web view
     * may call it.
     */
    @Override
    public void refreshPage(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            Map<String, Object> callParameters = new HashMap<>();
            callParameters.put("fromWebView", pSGWebView.getmSrc());
            this.webBridge.dispatch(new BridgeCall("refreshPage", callParameters));
            pSGWebView.refreshActualContent();
        } else {
            String message = TAG + ": The command 'refreshPage' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object preloadView_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
            }
        };
    }

    /**
     * Starts preloading src through preloadController after the bridge call; it works from any
     * origin and src is required.
     */
    @Override
    public void preloadView(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String src = (String) pParameters.get("src");

        if (src != null) {
            String sourceWebViewSrc = null;
            if (pSGWebView != null) {
                sourceWebViewSrc = pSGWebView.getmSrc();
            }
            Map<String, Object> callParameters = new HashMap<>();
            callParameters.put("src", src);
            callParameters.put("fromWebView", sourceWebViewSrc);
            this.webBridge.dispatch(new BridgeCall("preloadView", callParameters));
            TelberoApplication.getInstance().controllers.preloadController.preload(src);
        } else {
            Logger.warning(TAG, "The command 'preloadView' is not valid.");
        }
    }

    @Override
    public Object dataResponse_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+serial", String.class);
                this.put("status", Double.class);
                this.put("+body", String.class);
                this.put("+pageId", String.class);
                this.put("+bodyContentType", String.class);
                this.put("+maxAge", Double.class);
            }
        };
    }

    /**
     * The only command here that is rejected when a web view sends it: a data response must come
     * without a calling view. Only status is required; serial, body and content type may be null.
     */
    @Override
    public void dataResponse(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView == null) {
            pParameters.get("pageId");
            String serial = (String) pParameters.get("serial");
            Double status = (Double) pParameters.get("status");
            String body = (String) pParameters.get("body");
            String contentType = (String) pParameters.get("bodyContentType");
            Double maxAge = (Double) pParameters.get("maxAge");
            pParameters.get("bucket");
            if (maxAge == null) {
                maxAge = Double.valueOf(0);
            }

            // The status is truncated to an int before delivery, so 200.0 becomes 200.
            if (status != null) {
                TelberoApplication.getInstance().controllers.dataResponseController.onDataResponse(serial, status.intValue(), body, contentType);
            } else {
                Logger.warning(TAG, "The command 'dataResponse' is not valid.");
            }
        } else {
            String message = TAG + ": The command 'dataResponse' can not be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object sendDataRequest_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("serial", String.class);
                this.put("src", String.class);
                this.put("+noCache", Boolean.class);
                this.put("+body", String.class);
                this.put("+bodyContentType", String.class);
            }
        };
    }

    /**
     * Starts a data request for the calling web view. src and serial are required, and src is
     * first rewritten by UrlUtil whenever needsConversion says so.
     */
    @Override
    public void sendDataRequest(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            String serial = (String) pParameters.get("serial");
            String src = (String) pParameters.get("src");
            pParameters.get("noCache");
            Boolean noCache = Boolean.TRUE;
            String body = (String) pParameters.get("body");
            String bodyContentType = (String) pParameters.get("bodyContentType");

            if (src != null && serial != null) {

                if (UrlUtil.needsConversion(src)) {
                    src = UrlUtil.convert(src);
                }

                // key is scoped to the requesting web view
                String key = pSGWebView.getUniqueIdAsString() + ":" + serial;
                // With unique id 7 and serial "3" the key is "7:3", so two web views that use the
                // same serial get different keys.
                TelberoApplication.getInstance().controllers.dataRequestController.sendDataRequest(key, src, body,
                        bodyContentType);
            } else {
                Logger.warning(TAG, "The command 'sendDataRequest' is not valid.");
            }
        } else {
            String message = TAG + ": The command 'sendDataRequest' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @Override
    public Object setVariable_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("name", String.class);
                this.put("+value", String.class);
            }
        };
    }

    /**
     * Sets a named app variable; value may be null and is passed on as is.
     */
    @Override
    public void setVariable(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String name = (String) pParameters.get("name");
        final String value = (String) pParameters.get("value");

        if (name != null) {
            this.appVariableController.setVariable(name, value);
        } else {
            Logger.warning(TAG, "The command 'addOrRemoveVariable is not valid.");
        }
    }

    @Override
    public Object setAutologinKey_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+key", String.class);
            }
        };
    }

    /**
     * Always adds an autologin variable: a missing key is replaced by the four-character string
     * "null", so that literal text is stored rather than nothing.
     */
    @Override
    public void setAutologinKey(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String key = (String) pParameters.get("key");
        if (key == null) {
            key = "null";
        }

        this.appVariableController.addVariable(new AppVariable(key, "appStart",
                "autoLoginKey"));
    }

    @Override
    public Object startMonitoringResources_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Starts resource monitoring with a null argument; the command takes no parameters and works
     * from any origin.
     */
    @Override
    public void startMonitoringResources(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        TelberoApplication.getInstance().controllers.resourceMonitor.startMonitor(null);
    }

    @Override
    public Object stopMonitoringResources_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("onCompletion", List.class);
            }
        };
    }

    /**
     * Stops resource monitoring. "onCompletion" must be present: an empty list stops the monitor
     * with null, while a non-empty list is wrapped in a CommandTimeout bound to the calling web
     * view, with 0.0 as its third argument.
     */
    @Override
    public void stopMonitoringResources(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        List onCompletionCmds = (List) pParameters.get("onCompletion");

        if (onCompletionCmds != null) {
            CommandTimeout commandTimeout = null;
            if (onCompletionCmds.size() != 0) {
                commandTimeout = new CommandTimeout(pSGWebView, onCompletionCmds, 0.0);
            }
            TelberoApplication.getInstance().controllers.resourceMonitor.stopMonitor(commandTimeout);
        } else {
            Logger.warning(TAG, "The command 'stopMonitoringResources' is not valid.");
        }
    }

    /**
     * Declares no parameters, yet the action forwards whatever keys arrive.
     */
    @SuppressWarnings("ucd")
    @Override
    public Object setViewProperties_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Passes the whole parameter map to backgroundMenuController unless
     * SGCommandHandlerUtil.isMapNullOrEmpty reports it null or empty; only a web view may call it.
     */
    @SuppressWarnings("ucd")
    @Override
    public void setViewProperties(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            if (!SGCommandHandlerUtil.isMapNullOrEmpty(pParameters)) {
                this.backgroundMenuController.setViewProperties(pParameters);
            } else {
                Logger.warning(TAG, "The command 'setViewProperties' has no parameter. Parameters is null");
            }
        } else {
            String message = TAG + ": The command 'setViewProperties' can only be called from a WebView.";
            this.serverLogPublisher.logError(message);
        }
    }

    @SuppressWarnings("ucd")
    @Override
    public Object setFlashlightMode_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("mode", String.class);
            }
        };
    }

    @SuppressWarnings("ucd")
    @Override
    public void setFlashlightMode(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        // The mode string is forwarded unchanged; only its presence is checked.
        String flashMode = (String) pParameters.get("mode");
        if (flashMode != null) {
            this.scannerController.setFlashMode(flashMode);
        } else {
            Logger.warning(TAG, "The command 'setFlashlightMode' is not valid.");
        }
    }

    @SuppressWarnings("ucd")
    @Override
    public Object startScanner_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Starts the scanner only for a call from a web view; other origins get a local warning rather
     * than the server log entry that most web-view-only commands write.
     */
    @SuppressWarnings("ucd")
    @Override
    public void startScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            this.scannerController.startScanner();
        } else {
            Logger.warning(TAG, "The command 'startScanner' is not valid.");
        }
    }

    @SuppressWarnings("ucd")
    @Override
    public Object stopScanner_spec(String pAction) {
        return new HashMap<String, Object>() {
        };
    }

    /**
     * Same origin rule as startScanner: only a web view stops the scanner, and other origins get
     * only a local warning.
     */
    @SuppressWarnings("ucd")
    @Override
    public void stopScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        if (pSGWebView != null) {
            this.scannerController.stopScanner();
        } else {
            Logger.warning(TAG, "The command 'stopScanner' is not valid.");
        }
    }

    @SuppressWarnings("ucd")
    @Override
    public Object openScanner_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("src", String.class);
                this.put("+eventParams", Map.class);
                this.put("+animation", String.class);
            }
        };
    }

    /**
     * Opens the scanner fragment at src. Event parameters are serialized to a JSON string with
     * Gson, any background menu is hidden with a null target first, and the last argument is the
     * literal null.
     */
    @SuppressWarnings("ucd")
    @Override
    public void openScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        final String src = (String) pParameters.get("src");
        final Object paramsObject = pParameters.get("eventParams");
        String eventParams = null;
        if (paramsObject != null) {
            eventParams = new Gson().toJson(paramsObject);
        }
        String animation = (String) pParameters.get("animation");

        if (src != null) {
            this.backgroundMenuController.hideBackgroundMenu(null);
            this.scannerController.showScannerFragment(src, eventParams, animation, null);
        } else {
            Logger.warning(TAG, "The command 'openScanner' is not valid.");
        }
    }

    @SuppressWarnings("ucd")
    @Override
    public Object closeScanner_spec(String pAction) {
        return new HashMap<String, Object>() {
            {
                this.put("+animation", String.class);
            }
        };
    }

    /**
     * Removes the scanner fragment, using the optional animation, after notifying the bridge;
     * works from any origin.
     */
    @SuppressWarnings("ucd")
    @Override
    public void closeScanner(String pAction, Map<String, Object> pParameters, SGWebView pSGWebView) {
        String sourceWebViewSrc = null;
        if (pSGWebView != null) {
            sourceWebViewSrc = pSGWebView.getmSrc();
        }
        Map<String, Object> callParameters = new HashMap<>();
        callParameters.put("fromWebView", sourceWebViewSrc);
        this.webBridge.dispatch(new BridgeCall("closeScanner", callParameters));
        final String animation = (String) pParameters.get("animation");
        this.scannerController.removeScannerFragment(animation);
    }
}
