/*
 * Relays procedure calls and their responses between web views, widgets and plugins, and starts or
 * ends a Facebook login, as commands of the 4.0 command set. Each command comes as a pair: a _spec
 * method that returns nested maps from parameter key to expected Java type, and a handler that
 * takes the action name, the parameter map and the calling web view. The relay handlers treat a
 * non-null web view as a command from a page and a null one as a command from the server, cast the
 * entries and pass them to the application's JsCallBridge. The identity handlers create the shared
 * FacebookLoginHandler on the IdentityController when it is missing, then drive the Facebook SDK's
 * LoginManager.
 */
package com.telbero.android.lib.controller.cmdhandler;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.identity.IdentityController;
import com.telbero.android.lib.controller.analytics.facebook.SdkStatusChecker;
import com.telbero.android.lib.controller.identity.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.identity.facebook.DefaultPermissions;
import com.telbero.android.lib.controller.webview.javascript.JsCallBridge;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the 3.0 handler, so every command method inherited from it stays callable on this class
 * alongside the ones added here.
 */
public class SGCommandHandler_4_0 extends SGCommandHandler_3_0 {
    /**
     * TAG for logging purposes
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Spec for a page calling a plugin function: source describes the calling web view, widget and
     * callback, target names the plugin, and functionName and params carry the call itself.
     */
    public Object remotePluginProcedureCall_spec(final String action) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("+webview", String.class);
                put("widget", String.class);
                put("+callback", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("plugin", String.class);
            }});
            put("functionName", String.class);
            put("params", List.class);
        }};
    }

    /**
     * Accepted only from a web view. An entry missing from the map reaches sendWebViewCall as
     * null, while an entry of the wrong type fails its cast with ClassCastException before
     * anything is sent.
     */
    public void remotePluginProcedureCall(final String action, final Map<String, Object> parameters, final SGWebView webView) {
        if (webView != null) {
            final Map<String, Object> source = (Map) parameters.get("source");
            final Map<String, Object> target = (Map) parameters.get("target");
            final String functionName = (String) parameters.get("functionName");
            final List<Object> params = (List) parameters.get("params");
            TelberoApplication.getInstance().controllers.jsCallBridge.sendWebViewCall(webView, source, target, functionName, params);
        } else {
            Logger.warning(TAG, "The command 'remotePluginProcedureCall' can be sent only from webview.", true);
        }
    }

    /**
     * Spec for a plugin's answer going back to a page; result and error are both marked with a
     * plus sign, and the handler reads them under the plain names.
     */
    public Object remotePluginProcedureCallResponse_spec(final String action) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("plugin", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("webview", String.class);
                put("widget", String.class);
                put("callback", String.class);
            }});
            put("+result", List.class);
            put("+error", new HashMap<String, Object>() {{
                put("message", String.class);
                put("type", String.class);
            }});
        }};
    }

    /**
     * Accepted only when no web view is attached. Whichever of result or error is absent is passed
     * on as null, so sendPluginResponse receives both slots in every case.
     */
    public void remotePluginProcedureCallResponse(final String action, final Map<String, Object> parameters, final SGWebView webView) {
        if (webView == null) {
            final Map<String, Object> source = (Map) parameters.get("source");
            final Map<String, Object> target = (Map) parameters.get("target");
            final List<Object> result = (List) parameters.get("result");
            final Map<String, Object> error = (Map) parameters.get("error");
            TelberoApplication.getInstance().controllers.jsCallBridge.sendPluginResponse(source, target, result, error);
        } else {
            Logger.warning(TAG, "The command 'remotePluginProcedureCallResponse' can be sent only from server.", true);
        }
    }

    /**
     * Spec for the server calling a function on a widget in a web view: source names the plugin,
     * instance and callback, and target names the web view and widget.
     */
    public Object remoteWidgetProcedureCall_spec(final String action) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("plugin", String.class);
                put("instance", String.class);
                put("+callback", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("webview", String.class);
                put("widget", String.class);
            }});
            put("functionName", String.class);
            put("params", List.class);
        }};
    }

    /**
     * Server-only, the mirror of remotePluginProcedureCall: the four entries are cast and
     * forwarded to sendWidgetCall unchanged.
     */
    public void remoteWidgetProcedureCall(final String action, final Map<String, Object> parameters, final SGWebView webView) {
        if (webView == null) {
            final Map<String, Object> source = (Map) parameters.get("source");
            final Map<String, Object> target = (Map) parameters.get("target");
            final String functionName = (String) parameters.get("functionName");
            final List<Object> params = (List) parameters.get("params");
            TelberoApplication.getInstance().controllers.jsCallBridge.sendWidgetCall(source, target, functionName, params);
        } else {
            Logger.warning(TAG, "The command 'remoteWidgetProcedureCall' can only be sent from server.", true);
        }
    }

    /**
     * Spec for a widget's answer to a plugin call, sent from the page; target names the plugin and
     * the callback to resume.
     */
    public Object remoteWidgetProcedureCallResponse_spec(final String action) {
        return new HashMap<String, Object>() {{
            put("source", new HashMap<String, Object>() {{
                put("+webview", String.class);
                put("widget", String.class);
            }});
            put("target", new HashMap<String, Object>() {{
                put("plugin", String.class);
                put("callback", String.class);
            }});
            put("+result", List.class);
            put("+error", new HashMap<String, Object>() {{
                put("message", String.class);
                put("type", String.class);
            }});
        }};
    }

    /**
     * Page-only. The source map it receives is changed in place before it is forwarded.
     */
    public void remoteWidgetProcedureCallResponse(final String action, final Map<String, Object> parameters, final SGWebView webView) {
        if (webView != null) {
            final Map<String, Object> source = (Map) parameters.get("source");
            final Map<String, Object> target = (Map) parameters.get("target");
            final List<Object> result = (List) parameters.get("result");
            final Map<String, Object> error = (Map) parameters.get("error");
            final JsCallBridge jsBridge = TelberoApplication.getInstance().controllers.jsCallBridge;
            // Overwrites any webview entry the page supplied with the String.valueOf text of the
            // calling view's own id. A missing source map makes this put throw
            // NullPointerException.
            source.put("webview", String.valueOf(webView.getUniqueId()));
            // The response is forwarded through sendPluginCall, together with result and error,
            // either of which may be null.
            jsBridge.sendPluginCall(source, target, result, error);
        } else {
            Logger.warning(TAG, "The command 'remoteWidgetProcedureCallResponse' can only be send from webview.", true);
        }
    }

    /**
     * Spec for starting a login: service is the provider name, and broadcastProfile and
     * permissions are both marked with a plus sign.
     */
    public Object logInWithIdentityService_spec(final String action) {
        return new HashMap<String, Object>(){{
            put("service", String.class);
            put("+broadcastProfile", Boolean.class);
            put("+permissions", List.class);
        }};
    }

    public void logInWithIdentityService(final String action, final Map<String, Object> parameters, final SGWebView webView) {
        final String name = (String) parameters.get("service");
        // An absent or null broadcastProfile counts as false. The null test runs first because
        // unboxing a null Boolean would throw.
        final boolean fetchProfile = parameters.get("broadcastProfile") != null && (boolean)parameters.get("broadcastProfile");
        List<String> permissions = (List) parameters.get("permissions");
        final IdentityController identityController = TelberoApplication.getInstance().controllers.identityController;
        // Only "facebook" is handled; any other name logs a warning. A missing service makes the
        // string switch throw NullPointerException.
        switch (name) {
            case "facebook": {
                // The handler is created once and shared through the IdentityController. The
                // contains check keeps repeated logins from adding it to the listeners more than
                // once.
                if (identityController.facebookHandler == null) {
                    identityController.facebookHandler = new FacebookLoginHandler(identityController);
                }
                if (!identityController.listeners.contains(identityController.facebookHandler)) {
                    identityController.listeners.add(identityController.facebookHandler);
                }
                final FacebookLoginHandler facebookHandler = identityController.facebookHandler;
                // Login stops here only when Facebook is disabled in AppConfig and the SDK checker
                // also reports it unavailable; if either one is true, login goes on.
                if (!AppConfig.facebookEnabled && !SdkStatusChecker.isAvailable()) {
                    Logger.info(facebookHandler.tag, "Facebook sdk is not functional.");
                    break;
                }
                // Set on the shared handler before either path below can use it, whether through
                // requestProfile or through the registered login callback.
                facebookHandler.fetchProfile = fetchProfile;
                // fall back to the handler's default permissions
                if (permissions == null || permissions.isEmpty()) {
                    permissions = new DefaultPermissions();
                }
                // The SDK is initialized before AccessToken or LoginManager is touched.
                if (!FacebookSdk.isInitialized()) {
                    Logger.warning(facebookHandler.tag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                    FacebookSdk.sdkInitialize(TelberoApplication.getInstance());
                }
                // an existing valid token is used instead of starting a new login
                if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                    facebookHandler.requestProfile(AccessToken.getCurrentAccessToken());
                    break;
                }
                // Each new login gives the handler a fresh CallbackManagerImpl and registers the
                // handler as LoginManager's callback on it, replacing the previous manager.
                LoginManager.getInstance().logInWithReadPermissions(TelberoApplication.getCurrentActivity(), permissions);
                facebookHandler.callbackManager = new CallbackManagerImpl();
                LoginManager.getInstance().registerCallback(facebookHandler.callbackManager, facebookHandler);
                break;
            }
            default:
                Logger.warning(identityController.tag, "Cannot find provider for given name: " + name, true);
                break;
        }
    }

    /**
     * Spec for ending a login; only the provider name is needed.
     */
    public Object logOutFromIdentityService_spec(final String action) {
        return new HashMap<String, Object>(){{
            put("service", String.class);
        }};
    }

    public void logOutFromIdentityService(final String action, final Map<String, Object> parameters, final SGWebView webView) {
        final String name = (String) parameters.get("service");
        // Unlike login, a missing service name is caught here, so the switch below never sees
        // null.
        if(name == null) {
            Logger.warning(TAG, "The command 'logOutFromIdentityService' is not valid.", true);
            return;
        }
        final IdentityController identityController = TelberoApplication.getInstance().controllers.identityController;
        switch (name) {
            case "facebook": {
                Logger.debug(identityController.tag, "Logout from facebook.", true);
                // The handler is created when missing, but here it is not added to the listeners.
                if (identityController.facebookHandler == null) {
                    identityController.facebookHandler = new FacebookLoginHandler(identityController);
                }
                final FacebookLoginHandler facebookHandler = identityController.facebookHandler;
                if (!AppConfig.facebookEnabled && !SdkStatusChecker.isAvailable()) {
                    Logger.info(facebookHandler.tag, "Facebook sdk is not functional.");
                    break;
                }
                Logger.info(facebookHandler.tag, "Logout from facebook.", true);
                if (!FacebookSdk.isInitialized()) {
                    Logger.info(facebookHandler.tag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                    FacebookSdk.sdkInitialize(TelberoApplication.getInstance());
                }
                // The SDK session is cleared first, and only then is the handler's callback told
                // that the "facebook" service logged out.
                LoginManager.getInstance().logOut();
                facebookHandler.callback.onLogout("facebook");
                break;
            }
            default:
                Logger.warning(identityController.tag, "Cannot find identity service for given name: " + name, true);
                break;
        }
    }

}
