// Stand-in for Amazon Pay's AmazonPayUtil: writes a payment request as the JSON text that the
// seller's server signs.
package com.amazon.payments.mobile.api;

import com.amazon.payments.mobile.api.request.ProcessPaymentRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class AmazonPayUtil {

    private AmazonPayUtil() {
    }

    public static String toJson(ProcessPaymentRequest request) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sellerId", request.getSellerId());
        json.put("amazonOrderReferenceId", request.getAmazonOrderReferenceId());
        json.put("currencyCode", request.getCurrencyCode());
        json.put("totalPrice", request.getTotalPrice());
        json.put("paymentAction", request.getPaymentAction());
        json.put("sellerOrderAttributes", wrap(request.getSellerOrderAttributes()));
        json.put("authorizeAttributes", wrap(request.getAuthorizeAttributes()));
        json.put("providerAttributes", wrap(request.getProviderAttributes()));
        return json.toString();
    }

    private static Object wrap(Object value) {
        return value == null ? null : JSONObject.wrap(value);
    }
}
