package com.telbero.android.lib.controller.payment.amazonpay;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.payments.mobile.api.AmazonPayCallback;
import com.amazon.payments.mobile.api.AmazonPayClient;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;
import com.telbero.android.lib.AppResources;
import com.telbero.android.lib.controller.amazonlogin.AmazonAuthController;
import com.telbero.android.lib.controller.login.AmazonLoginCallback;
import com.telbero.android.lib.controller.webview.event.broadcast.ViewEventBroadcaster;
import com.telbero.android.log.Logger;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/**
 * Drives Amazon Pay for the amazonPay* commands: the login that starts a payment, the order
 * widget updates and the payment itself. Each outcome is sent to the web view as an event.
 */
public final class AmazonPayController implements AmazonLoginCallback {

    public final String tag = getClass().getSimpleName();

    /**
     * The Amazon login that a payment starts with.
     */
    public final AmazonAuthController authController;

    /**
     * The Amazon Pay client of the seller; its callback receives the answers of the AmazonPay calls.
     */
    public final AmazonPayClient payClient;

    /**
     * The merchant (seller) id, sent to the web view with a created payment request.
     */
    public final String merchantId;

    public Region region;

    public Currency ledgerCurrency;

    public Locale locale;

    private final ViewEventBroadcaster eventBridge;

    public AmazonPayController(Context context, AmazonAuthController authController, ViewEventBroadcaster eventBridge) {
        this.authController = authController;
        this.eventBridge = eventBridge;
        // The merchant id is read from the string resources once, and the client is made with it.
        merchantId = context.getString(AppResources.StringResources.amazon_pay_merchant_id);
        payClient = new AmazonPayClient(merchantId);
    }

    /**
     * Receives the answer of a payment method or shipping address change.
     */
    public final AmazonPayCallback orderUpdateCallback = new AmazonPayCallback() {
        @Override
        public void onSuccess(String amazonOrderReferenceId) {
            // Success and error send the same event name; the "success" field of the parameters
            // tells them apart.
            sendEvent("amazonPayDidUpdate", amazonOrderReferenceId, null, null, null, null);
        }

        @Override
        public void onError(String amazonOrderReferenceId, String errorCode, String errorMessage) {
            sendEvent("amazonPayDidUpdate", amazonOrderReferenceId, null, null, errorCode, errorMessage);
        }
    };

    /**
     * Receives the answer of a processed payment.
     */
    public final AmazonPayCallback processPaymentCallback = new AmazonPayCallback() {
        @Override
        public void onSuccess(String amazonOrderReferenceId) {
            // As with order updates, a processed payment and its failure share one event name.
            sendEvent("amazonPayDidProcessPayment", amazonOrderReferenceId, null, null, null, null);
        }

        @Override
        public void onError(String amazonOrderReferenceId, String errorCode, String errorMessage) {
            sendEvent("amazonPayDidProcessPayment", amazonOrderReferenceId, null, null, errorCode, errorMessage);
        }
    };

    @Override
    public void onLoginSuccess(String accessToken) {
        // Only the merchant id reaches the page; the access token is not passed on.
        sendEvent("amazonPayDidStart", null, merchantId, null, null, null);
    }

    @Override
    public void onLoginFailure(String errorMessage) {
        // The page sees this type as error.type, next to the message.
        sendEvent("amazonPayDidStart", null, null, null, "SGLoginFailed", errorMessage);
    }

    @Override
    public void onLoginCancelled(String message) {
        sendEvent("amazonPayDidStart", null, null, null, "SGLoginCancelled", message);
    }

    /**
     * Builds the payment request of an order. A missing price or an unknown currency throws.
     */
    public final ProcessPaymentRequest buildProcessPaymentRequest(String orderRefId, String currency, Double price,
            String paymentAction, Map<String, Object> sellerOrderAttributes, Map<String, Object> authorizeAttributes,
            Map<String, Object> providerAttributes) {
        // The currency code is upper-cased first, so "eur" becomes "EUR". A null or unknown code
        // throws IllegalArgumentException before the request exists.
        ProcessPaymentRequest request = new ProcessPaymentRequest(payClient.sellerId, orderRefId,
                AmazonPayConverter.toCurrency(currency).getCurrencyCode(), price);
        request.setPaymentAction(paymentAction);
        request.setSellerOrderAttributes(sellerOrderAttributes);
        request.setAuthorizeAttributes(authorizeAttributes);
        request.setProviderAttributes(providerAttributes);
        return request;
    }

    /**
     * Sends an Amazon Pay event to the web view; an error type marks it as failed.
     */
    public final void sendEvent(String event, String orderRefId, String merchantId, String paymentRequest,
            String errorType, String errorMessage) {
        // Logs, for example, "Send amazonPayDidStart with error SGLoginCancelled"; no other
        // parameter is logged.
        Logger.debug(tag, "Send " + event + (errorType == null ? "" : " with error " + errorType));
        // The merchantId parameter is sent, not the field. In the calls here it is set only on a
        // login success.
        eventBridge.broadcast(event, AmazonPayConverter.toEventParams(orderRefId, merchantId, paymentRequest,
                errorType, errorMessage));
    }
}
