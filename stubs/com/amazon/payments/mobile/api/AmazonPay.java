// Stand-in for Amazon Pay, a billing service that is not rebuilt: it keeps the region and ledger
// currency it is given, and answers every order change and payment on the client's
// callback as not made, so nothing is ever paid.
package com.amazon.payments.mobile.api;

import com.amazon.identity.auth.device.api.authorization.Region;
import com.amazon.payments.mobile.api.request.ChangeOrderDetailsRequest;
import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;

import java.util.Currency;

public final class AmazonPay {

    static AmazonPayCallback callback;
    static Region region;
    static Currency ledgerCurrency;

    private AmazonPay() {
    }

    public static void setRegion(Region newRegion) {
        region = newRegion;
    }

    public static void setLedgerCurrency(Currency currency) {
        ledgerCurrency = currency;
    }

    public static void changePaymentMethod(ChangeOrderDetailsRequest request) {
        unavailable(request.getAmazonOrderReferenceId());
    }

    public static void changeShippingAddress(ChangeOrderDetailsRequest request) {
        unavailable(request.getAmazonOrderReferenceId());
    }

    public static void processPayment(ProcessPaymentRequest request) {
        if (callback != null) {
            callback.onError(request.getAmazonOrderReferenceId(), "PaymentDeclined", "The payment was not made.");
        }
    }

    private static void unavailable(String amazonOrderReferenceId) {
        if (callback != null) {
            callback.onError(amazonOrderReferenceId, "ServiceUnavailable", "Amazon Pay is not available.");
        }
    }
}
