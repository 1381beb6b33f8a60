package com.telbero.android.lib.controller.amazonlogin;

import android.content.Context;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.User;
import com.telbero.android.core.config.AppConfig;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.amazon.auth.AmazonAuthHelper;
import com.telbero.android.lib.controller.auth.amazon.AuthorizeCallback;
import com.telbero.android.lib.controller.login.AmazonLoginCallback;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client to be used for Login With Amazon.
 * After logging in, this client will send an event to the web context only.
 * Any request coming from the web will result in triggering an event response, it will
 * never send out an event on its own.
 */
public final class AmazonAuthController {

    /**
     * Tag for logging.
     */
    final String tag = getClass().getSimpleName();

    /**
     * {@link Context} for amazon auth library.
     * It is set by auth constructor.
     */
    public Context context;

    /**
     * {@link AmazonAuthHelper} provides interface for android-amazon-auth-sdk.
     * It is set by the constructor.
     */
    private AmazonAuthHelper authHelper;

    /**
     * {@link ViewEventBroadcaster} is needed for sending events to the webview.
     * It is set by the constructor.
     */
    private ViewEventBroadcaster eventBridge;

    /**
     * Depending on the parameter given while calling authorize, authStrategy will be set accordingly.
     */
    private InteractionStrategy interactionStrategy;

    /**
     * Scopes requested to be approved for authorization.
     */
    private Scope[] scopes;

    /**
     * An optional callback to be triggered after login with amazon process ends.
     * It is set by the client and used to communicate with it.
     */
    public AmazonLoginCallback loginCallback;

    /**
     * Creates the controller and passes the debug flag of the app to the amazon auth library.
     */
    public AmazonAuthController(Context context, AmazonAuthHelper authHelper,
            ViewEventBroadcaster eventBridge) {
        this.context = context;
        this.authHelper = authHelper;
        this.eventBridge = eventBridge;
        // pass the debug flag to the amazon auth library.
        boolean isDebug = AppConfig.debug;
        // The debug flag is given to the Amazon library once, when the controller is created.
        AuthorizationManager.setSandboxMode(context, isDebug);
    }

    /**
     * Authorizes a user with amazon authorize api.
     * Before even starting with authorization process, it checks whether
     * a valid access token exists or not. Depending on the given authStrategy,
     * authorization is started or failed.
     * After the process ends with success or failure, a suitable login event is sent to the
     * webview and finally, if a login callback is currently registered, it notified too.
     *
     * @param scopeNames Scope names to be requested to be approved for authorization.
     * @param regionName Region name for user data returning api interests.
     * @param strategyName Interaction Strategy name for currently continuing authorization.
     */
    public final void authorize(List<String> scopeNames, String regionName, String strategyName) {
        Region region = AmazonJsonUtil.toRegion(regionName);
        // The region is set before any token check or authorization, so both of those use this
        // region.
        AuthorizationManager.setRegion(context, region);
        scopes = AmazonJsonUtil.toScopes(scopeNames);
        interactionStrategy = AmazonJsonUtil.toInteractionStrategy(strategyName);
        // ALWAYS starts the authorization without checking for a stored token first.
        if (interactionStrategy == InteractionStrategy.ALWAYS) {
            startAuthorization();
        } else {
            checkStoredToken();
        }
    }

    /**
     * Checks the presence of a valid access token then tries to fetch the user in order to send it
     * to the webview.
     * If a valid access token is found but user info is failed to receive or no valid
     * access token is found for the give scopes, authorization will be tried depending
     * on the given {@link InteractionStrategy}.
     *
     * If a valid access token is found and user info is successfully received, a login result event
     * is sent to the web context.
     */
    private void checkStoredToken() {
        // The self reference lets the nested anonymous listeners reach this controller's fields
        // and methods.
        final AmazonAuthController self = AmazonAuthController.this;
        AuthorizationManager.getToken(context, scopes, new Listener<AuthorizeResult, AuthError>() {
            @Override
            public void onSuccess(AuthorizeResult result) {
                final String accessToken = result.getAccessToken();
                // A null token means no stored login is available for these scopes, so
                // authorization is started. It still fails immediately under the NEVER strategy.
                if (accessToken != null) {
                    Logger.debug(self.tag, "User token is found", true);
                    User.fetch(self.context, new Listener<User, AuthError>() {
                        @Override
                        public void onSuccess(User user) {
                            Logger.debug(self.tag,
                                    "logged in user found -> " + String.valueOf(user), true);
                            // The web view is notified before the optional callback, in both the
                            // stored-token path and the fresh-authorization path.
                            self.sendLoginResult(true, null, false, accessToken,
                                    AmazonJsonUtil.buildUserJson(user));
                            if (self.loginCallback != null) {
                                self.loginCallback.onLoginSuccess(accessToken);
                            }
                        }

                        // If fetching the user fails, the token is not reported; authorization is
                        // tried again instead.
                        @Override
                        public void onError(AuthError error) {
                            Logger.info(self.tag,
                                    "Error occurred when fetching loggedin user. Authorizing again.",
                                    true);
                            self.startAuthorization();
                        }
                    });
                } else {
                    self.startAuthorization();
                }
            }

            // An error while reading the token is treated the same as having no token.
            @Override
            public void onError(AuthError error) {
                Logger.info(self.tag,
                        "Error when checking availability of logged in user. Authorizing again.",
                        true);
                self.startAuthorization();
            }
        });
    }

    /**
     * This is the method initiating the authorization process.
     */
    final void startAuthorization() {
        // If authorization strategy is NEVER, there is no point in starting the flow. It needs to end up
        // unsuccessful. This situation indicates that a logged in user is not present.
        if (interactionStrategy == InteractionStrategy.NEVER) {
            onAuthorizationFailed(
                    "Authorization failed. Valid access token not found. Stopped "
                    + "because interaction strategy set to Never.");
        } else {
            // The listener is set on the helper again before every authorize call, so the result
            // always reaches this controller.
            authHelper.setAuthorizeListener(authorizeListener);
            AuthorizationManager.authorize(
                    new AuthorizeRequest.Builder(authHelper.requestContext)
                            .addScopes(scopes).build());
        }
    }

    /**
     * Notifies loginCallback and sends a login event to the webview when authorization fails.
     *
     * @param message Error message needs to be sent to callbacks.
     */
    final void onAuthorizationFailed(String message) {
        // Failure results carry no token or user; userDidCancel is false to tell failure apart
        // from cancellation.
        sendLoginResult(false, message, false, null, null);
        if (loginCallback != null) {
            loginCallback.onLoginFailure(message);
        }
    }

    /**
     * Sends a json array of user data in the webview call event.
     * It is a result from action calls by the webview to the client app.
     *
     * @param accessToken Received Access Token from amazon api.
     * @param userJson Optional. Nullable. User model as a json object.
     */
    final void sendLoginResult(boolean success, String errorMessage, boolean userDidCancel,
            String accessToken, JSONObject userJson) {
        JSONArray jsonResponseArray = AmazonJsonUtil.buildLoginResult(
                success, errorMessage, userDidCancel, accessToken, userJson);
        eventBridge.broadcast("amazonDidLogIn", jsonResponseArray);
    }

    /**
     * Sends a json array of logout result in the webview call event.
     * It is a result from action calls by the webview to the client app.
     *
     * @param success Indicates that are the operation succeeded or failed.
     * @param errorMessage Optional. Not null if success param is false.
     */
    final void sendLogoutResult(boolean success, String errorMessage) {
        JSONArray jsonResponseArray = AmazonJsonUtil.buildLogoutResult(success, errorMessage);
        eventBridge.broadcast("amazonDidLogOut", jsonResponseArray);
    }

    /**
     * All outcomes of authorization are routed here. The onError and onCancel callbacks forward
     * their argument to the typed error and cancellation handlers.
     */
    private final AuthorizeListener authorizeListener = new AuthorizeCallback() {

        @Override
        public void a(AuthError ae) {
            super.a(ae);
            Logger.info(tag, "Error occurred on authorization. " + ae.getMessage(), true);
            onAuthorizationFailed(ae.getMessage());
        }

        @Override
        public void a(AuthCancellation ac) {
            Logger.info(tag, "authorization cancelled with error: " + ac.getDescription(), true);
            sendLoginResult(false, ac.getDescription(), true, null, null);
            if (loginCallback != null) {
                loginCallback.onLoginCancelled(ac.getDescription());
            }
        }

        @Override
        public void a(AuthorizeResult result) {
            super.a(result);
            final String accessToken = result.getAccessToken();
            final User user = result.getUser();
            Logger.debug(tag, "Authorization successful for user: " + String.valueOf(user));
            sendLoginResult(true, null, false, accessToken, AmazonJsonUtil.buildUserJson(user));
            if (loginCallback != null) {
                loginCallback.onLoginSuccess(accessToken);
            }
        }

        @Override
        public void onError(AuthError error) {
            a(error);
        }

        @Override
        public void onCancel(AuthCancellation cancellation) {
            a(cancellation);
        }
    };
}
