/*
 * Adds command methods for Facebook and Amazon login and logout and for Amazon Pay to the handler
 * chain from SGCommandHandler_14_0. Each command comes as a pair: a *_spec method returns a map
 * from parameter name to expected class, and the method of the same name reads those parameters
 * from a Map and acts on them. The login and logout commands hand off to the shared
 * FacebookLoginHandler and AmazonAuthController, or to the Facebook and Amazon SDKs. The Amazon
 * Pay commands set callbacks and fields on the shared AmazonPayController before calling the
 * AmazonPay SDK. Parameter errors caught in the Amazon Pay commands are reported back as events
 * whose error code is SGInvalidParameterValue.
 */
package com.telbero.android.lib.controller.cmdhandler;

import android.app.Activity;
import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.payments.mobile.api.AmazonPay;
import com.amazon.payments.mobile.api.AmazonPayUtil;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.telbero.android.app.TelberoApplication;
import com.telbero.android.log.Logger;
import com.telbero.android.lib.controller.amazon.AmazonKeyDetector;
import com.telbero.android.lib.controller.amazonlogin.AmazonAuthController;
import com.telbero.android.lib.controller.amazonlogin.AmazonLogoutListener;
import com.telbero.android.lib.controller.amazonlogin.InteractionStrategy;
import com.telbero.android.lib.controller.identity.facebook.DefaultPermissions;
import com.telbero.android.lib.controller.facebook.FacebookLoginHandler;
import com.telbero.android.lib.controller.payment.amazonpay.AmazonPayController;
import com.telbero.android.lib.controller.payment.amazonpay.AmazonPayConverter;
import com.telbero.android.lib.view.custom.SGWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SGCommandHandler_15_0 extends SGCommandHandler_14_0 {

    /**
     * None of these fields is assigned in this class. Every command dereferences its field without
     * a null check, so the fields must be set before any command runs.
     */
    FacebookLoginHandler identityProviderFacebook;

    AmazonPayController amazonPayController;

    AmazonAuthController identityProviderAmazon;

    /**
     * The activity hosts the Facebook login dialog. The context is used to initialise the Facebook
     * SDK on logout.
     */
    Activity activity;

    Context context;

    /**
     * getSimpleName of the runtime class, so a subclass instance logs under the subclass's name.
     * It is used only by the Amazon-disabled error logs.
     */
    private String TAG = getClass().getSimpleName();

    ////////////////////////
    // FACEBOOK LOG IN
    ////////////////////////

    public Object facebookLogIn_spec(String commandName) {
        // Spec keys with a leading plus are read by the command without the sign. The command
        // handles both of these parameters being absent. The double-brace form builds a new
        // anonymous HashMap on every call.
        return new HashMap<String, Object>() {{
            put("+broadcastProfile", Boolean.class);
            put("+permissions", List.class);
        }};
    }

    public void facebookLogIn(String commandName, Map<String, Object> parameters,
                              final SGWebView webView) {
        // Stays false when the parameter is missing. A value that is not a Boolean throws
        // ClassCastException at the cast.
        boolean broadcastProfile = false;
        if (parameters.get("broadcastProfile") != null) {
            broadcastProfile = (Boolean) parameters.get("broadcastProfile");
        }
        List permissions = (List) parameters.get("permissions");
        FacebookLoginHandler identityProviderFacebook = this.identityProviderFacebook;
        Activity activity = this.activity;
        // When the SDK is not functional, the command only logs. Nothing is sent back to the page.
        if (identityProviderFacebook.sdkFunctional) {
            Logger.info(identityProviderFacebook.logTag,
                    "Login with facebook. Permissions: " + permissions + " broadcastProfile: " + broadcastProfile, true);
            // Set before either branch below, so it is already in place whether the token is
            // handled at once or after the dialog.
            identityProviderFacebook.useGraphRequest = broadcastProfile;
            // A missing list or an empty one such as [] is replaced by DefaultPermissions, while a
            // list like ["email"] is kept. The log line above prints the value from before this
            // replacement, so it shows null when the parameter was missing.
            if (permissions == null || permissions.isEmpty()) {
                permissions = new DefaultPermissions();
            }
            if (!FacebookSdk.isInitialized()) {
                Logger.warning(identityProviderFacebook.logTag,
                        "FacebookSdk is not initialized yet. Initialize sdk.", true);
                // Uses the application context here, whereas facebookLogOut initialises the SDK
                // with this.context.
                FacebookSdk.sdkInitialize(TelberoApplication.getAppContext());
            }
            // A still valid token is reused, otherwise the login dialog is opened
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                identityProviderFacebook.handleAccessToken(AccessToken.getCurrentAccessToken());
            } else {
                // Each login through the dialog creates a fresh CallbackManagerImpl, replacing any
                // earlier one on the handler. The handler itself is then registered as the
                // LoginManager callback.
                LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
                identityProviderFacebook.callbackManager = new CallbackManagerImpl();
                LoginManager.getInstance().registerCallback(identityProviderFacebook.callbackManager, identityProviderFacebook);
            }
        } else {
            Logger.info(identityProviderFacebook.logTag, "Facebook sdk is not functional.");
        }
    }

    ////////////////////////
    // FACEBOOK LOG OUT
    ////////////////////////

    public Object facebookLogOut_spec(String commandName) {
        // An empty spec: the command takes no parameters.
        return new HashMap<String, Object>() {

        };
    }


    public void facebookLogOut(String commandName, Map<String, Object> parameters, SGWebView webView) {
        FacebookLoginHandler identityProviderFacebook = this.identityProviderFacebook;
        Context context = this.context;
        if (identityProviderFacebook.sdkFunctional) {
            Logger.info(identityProviderFacebook.logTag, "Logout from facebook.", true);
            if (!FacebookSdk.isInitialized()) {
                Logger.info(identityProviderFacebook.logTag, "FacebookSdk is not initialized yet. Initialize sdk.", true);
                FacebookSdk.sdkInitialize(context);
            }
            // The broadcast below is sent straight after logOut returns, with a null payload. It
            // is sent whether or not a user was logged in.
            LoginManager.getInstance().logOut();
            identityProviderFacebook.webViewBridge.broadcast("facebookDidLogOut", null);
        } else {
            Logger.info(identityProviderFacebook.logTag, "Facebook sdk is not functional");
        }
    }

    ////////////////////////
    // AMAZON LOG IN
    ////////////////////////

    public Object amazonLogIn_spec(String commandName) {
        // All three parameters carry the plus sign and are passed on without checks, so any of
        // them may reach authorize as null.
        return new HashMap<String, Object>() {{
            put("+scopes", List.class);
            put("+interactiveStrategy", String.class);
            put("+region", String.class);
        }};
    }

    public void amazonLogIn(String commandName, Map<String, Object> parameters, SGWebView webView) {
        // When Amazon is not enabled, the command only logs an error with the flag false. No event
        // reaches the page.
        if (AmazonKeyDetector.isAmazonEnabled()) {
            List scopes = (List) parameters.get("scopes");
            String region = (String) parameters.get("region");
            String strategy = (String) parameters.get("interactiveStrategy");
            identityProviderAmazon.authorize(scopes, region, strategy);
        } else
            Logger.error(TAG, "amazonLogIn command received but Amazon SDK is not available.", false);
    }

    ////////////////////////
    // AMAZON LOG OUT
    ////////////////////////

    public Object amazonLogOut_spec(String commandName) {
        return new HashMap<String, Object>() {{

        }};
    }

    public void amazonLogOut(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (AmazonKeyDetector.isAmazonEnabled()) {
            AmazonAuthController identityProviderAmazon = this.identityProviderAmazon;
            // The context comes from the auth controller, not from this handler's context field.
            Context context = identityProviderAmazon.context;
            // The result of the logout is reported by the AmazonLogoutListener of the auth
            // controller, not by this method.
            AuthorizationManager.signOut(context, new AmazonLogoutListener(identityProviderAmazon));
        } else
            Logger.error(TAG, "amazonLogOut command received but Amazon SDK is not available.", false);
    }

    // AMAZON PAY START PAYMENT
    public Object amazonPayStart_spec(String commandName) {
        // Here region and ledgerCurrency have no plus sign, unlike scopes and localeIdentifier.
        return new HashMap<String, Object>() {{
            put("+scopes", List.class);
            put("region", String.class);
            put("ledgerCurrency", String.class);
            put("+localeIdentifier", String.class);
        }};
    }

    public void amazonPayStart(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (AmazonKeyDetector.isAmazonEnabled()) {
            List scopes = (List) parameters.get("scopes");
            String region = (String) parameters.get("region");
            String ledgerCurrency = (String) parameters.get("ledgerCurrency");
            String localeIdentifier = (String) parameters.get("localeIdentifier");
            AmazonPayController amazonPayController = this.amazonPayController;
            // The try covers the conversions, the SDK setters and authorize. Any exception becomes
            // an amazonPayDidStart event with the SGInvalidParameterValue code and the exception
            // message, and null in the other three slots.
            try {
                // Each controller field is written just before its SDK setter runs. If toRegion
                // throws, nothing changes. If toCurrency throws, the controller already holds the
                // new region but AmazonPay's region has not been set.
                amazonPayController.region = AmazonPayConverter.toRegion(region);
                amazonPayController.ledgerCurrency = AmazonPayConverter.toCurrency(ledgerCurrency);
                AmazonPay.setRegion(amazonPayController.region);
                AmazonPay.setLedgerCurrency(amazonPayController.ledgerCurrency);
                // The locale is left unchanged when no identifier is sent, so a value from an
                // earlier start stays in effect. "de_DE" and "de-DE" both give German, Germany.
                if (localeIdentifier != null) {
                    amazonPayController.locale = Locale.forLanguageTag(localeIdentifier.replace('_', '-'));
                }
                // The scopes are converted to names, but authorize gets the raw region string, not
                // the converted region.
                List<String> scopeNames = AmazonPayConverter.toScopeNames(scopes);
                // Payment starts with an Amazon login whose result goes to the pay controller
                AmazonAuthController authController = amazonPayController.authController;
                // Must run before authorize so the login result reaches the pay controller. The
                // assignment is not undone afterwards, so it remains set on the auth controller.
                authController.loginCallback = amazonPayController;
                authController.authorize(scopeNames, region, InteractionStrategy.AUTO.toString());
            } catch (Exception e) {
                amazonPayController.sendEvent("amazonPayDidStart", null, null, null, "SGInvalidParameterValue", e.getMessage());
            }
        } else
            Logger.error(TAG, "amazonPayStart command received but Amazon SDK is not available.", false);
    }

    // AMAZON PAY UPDATE ORDER WIDGET
    public Object amazonPayUpdate_spec(String commandName) {
        // Neither key has a plus sign. orderDetails selects which order widget to open.
        return new HashMap<String, Object>() {{
            put("orderDetails", String.class);
            put("amazonOrderReferenceId", String.class);
        }};
    }

    public void amazonPayUpdate(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (AmazonKeyDetector.isAmazonEnabled()) {
            String orderDetails = (String) parameters.get("orderDetails");
            String amazonOrderReferenceId = (String) parameters.get("amazonOrderReferenceId");
            AmazonPayController amazonPayController = this.amazonPayController;
            // The request is built before the switch, from the pay client's sellerId and the given
            // reference id, even when the default branch will reject the call.
            ChangeOrderDetailsRequest request = new ChangeOrderDetailsRequest(amazonPayController.payClient.sellerId, amazonOrderReferenceId);
            // The update callback is set before the switch, so it is also replaced in the default
            // branch, where no SDK call follows.
            amazonPayController.payClient.setCallback(amazonPayController.orderUpdateCallback);
            // A switch on a null String throws NullPointerException. This method has no try block,
            // so a missing orderDetails propagates to the caller.
            switch (orderDetails) {
                case "paymentMethod":
                    AmazonPay.changePaymentMethod(request);
                    break;
                case "shippingAddress":
                    AmazonPay.changeShippingAddress(request);
                    break;
                // Any other value, for example "billing", makes no SDK call. It logs and sends
                // amazonPayDidUpdate with the reference id and the error message.
                default: {
                    String message = "Invalid order details: " + orderDetails;
                    Logger.debug(amazonPayController.tag, message, true);
                    amazonPayController.sendEvent("amazonPayDidUpdate", amazonOrderReferenceId, null, null, "SGInvalidParameterValue", message);
                    break;
                }
            }
        } else
            Logger.error(TAG, "amazonPayUpdate command received but Amazon SDK is not available.", false);
    }

    // AMAZON PAY CREATE PAYMENT REQUEST
    public Object amazonPayCreatePaymentRequest_spec(String commandName) {
        // Nested maps give the expected keys of sub-objects. The list holding a single map
        // describes the shape of each element of providerCreditList.
        return new HashMap<String, Object>() {{
            put("amazonOrderReferenceId", String.class);
            put("currencyCode", String.class);
            put("totalPrice", Double.class);
            put("+paymentAction", String.class);
            put("+sellerOrderAttributes", new HashMap<String, Object>() {{
                put("+sellerOrderId", String.class);
                put("+sellerStoreName", String.class);
                put("+customInformation", String.class);
                put("+sellerNote", String.class);
            }});
            put("+authorizeAttributes", new HashMap<String, Object>() {{
                put("+authorizationCurrencyCode", String.class);
                put("+authorizationTotalPrice", Double.class);
                put("+sellerAuthorizationNote", String.class);
                put("+sellerSoftDescriptor", String.class);
            }});
            put("+providerAttributes", new HashMap<String, Object>() {{
                put("+providerId", String.class);
                put("+providerCreditList", new ArrayList<Object>() {{
                    add(new HashMap<String, Object>() {{
                        put("+providerId", String.class);
                        put("+currencyCode", String.class);
                        put("+amount", Double.class);
                    }});
                }});
            }});
        }};
    }

    public void amazonPayCreatePaymentRequest(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (AmazonKeyDetector.isAmazonEnabled()) {
            // These casts run before the try block. A parameter of the wrong type, such as an
            // Integer for totalPrice, throws out of the method instead of producing the error
            // event.
            String orderRefId = (String) parameters.get("amazonOrderReferenceId");
            String currency = (String) parameters.get("currencyCode");
            Double price = (Double) parameters.get("totalPrice");
            String paymentAction = (String) parameters.get("paymentAction");
            Map<String, Object> sellerOrderAttributes = (Map<String, Object>) parameters.get("sellerOrderAttributes");
            Map<String, Object> authorizeAttributes = (Map<String, Object>) parameters.get("authorizeAttributes");
            Map<String, Object> providerAttributes = (Map<String, Object>) parameters.get("providerAttributes");
            AmazonPayController amazonPayController = this.amazonPayController;
            try {
                // Nothing is sent to Amazon here. The built request is serialised to JSON and
                // returned to the page in the event, together with the controller's merchantId.
                String paymentRequest = AmazonPayUtil.toJson(amazonPayController.buildProcessPaymentRequest(orderRefId, currency, price, paymentAction, sellerOrderAttributes, authorizeAttributes, providerAttributes));
                amazonPayController.sendEvent("amazonPayDidCreatePaymentRequest", orderRefId, amazonPayController.merchantId, paymentRequest, null, null);
            } catch (Exception e) {
                // The failure event keeps the reference id and merchantId, but has a null payload
                // plus the error code and message.
                amazonPayController.sendEvent("amazonPayDidCreatePaymentRequest", orderRefId, amazonPayController.merchantId, null,
                        "SGInvalidParameterValue", e.getMessage());
            }
        } else
            Logger.error(TAG, "amazonPayCreatePaymentRequest command received but Amazon SDK is not available.", false);
    }

    // AMAZON PAY PROCESS PAYMENT REQUEST
    public Object amazonPayProcessPayment_spec(String commandName) {
        // amazonPayCreatePaymentRequest_spec returns a new map on each call, so adding signature
        // here leaves that command's spec unchanged.
        HashMap<String, Object> spec = (HashMap<String, Object>) amazonPayCreatePaymentRequest_spec(commandName);
        spec.put("signature", String.class);
        return spec;
    }

    public void amazonPayProcessPayment(String commandName, Map<String, Object> parameters, SGWebView webView) {
        if (AmazonKeyDetector.isAmazonEnabled()) {
            String orderRefId = (String) parameters.get("amazonOrderReferenceId");
            String signature = (String) parameters.get("signature");
            String currency = (String) parameters.get("currencyCode");
            Double price = (Double) parameters.get("totalPrice");
            String paymentAction = (String) parameters.get("paymentAction");
            Map<String, Object> sellerOrderAttributes = (Map<String, Object>) parameters.get("sellerOrderAttributes");
            Map<String, Object> authorizeAttributes = (Map<String, Object>) parameters.get("authorizeAttributes");
            Map<String, Object> providerAttributes = (Map<String, Object>) parameters.get("providerAttributes");
            AmazonPayController amazonPayController = this.amazonPayController;
            try {
                ProcessPaymentRequest request = amazonPayController.buildProcessPaymentRequest(orderRefId, currency, price, paymentAction, sellerOrderAttributes, authorizeAttributes, providerAttributes);
                // The same request building as in amazonPayCreatePaymentRequest, with the
                // signature added afterwards.
                request.setSignature(signature);
                // The callback must be set before processPayment so the SDK result goes to the
                // process-payment callback. This method sends no event on success.
                amazonPayController.payClient.setCallback(amazonPayController.processPaymentCallback);
                AmazonPay.processPayment(request);
            } catch (Exception e) {
                // Failures from building the request or from the SDK call become
                // amazonPayDidProcessPayment with null merchant and payload slots.
                amazonPayController.sendEvent("amazonPayDidProcessPayment", orderRefId, null, null, "SGInvalidParameterValue",
                        e.getMessage());
            }
        } else
            Logger.error(TAG, "amazonPayProcessPayment command received but Amazon SDK is not available.", false);
    }

}
