package com.telbero.android.lib.controller.payment.amazonpay;

import com.amazon.identity.auth.device.api.authorization.Region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts the parameters of the amazonPay* commands to Amazon Pay values, and its results to
 * event parameters. Unknown values throw IllegalArgumentException.
 */
public final class AmazonPayConverter {

    /**
     * The scopes a payment login asks for when the command names none.
     */
    static final List<String> PAYMENT_SCOPES = Arrays.asList("profileProfile", "paymentInitiate",
            "paymentShippingAddress", "paymentBillingAddress", "paymentInstrument");

    private AmazonPayConverter() {
    }

    public static Region toRegion(String regionName) {
        if (regionName == null) {
            throw new IllegalArgumentException("Missing region.");
        }
        // Locale.US keeps the upper-casing independent of the device language, so "na" and "NA"
        // name the same constant. valueOf throws IllegalArgumentException for any other name.
        return Region.valueOf(regionName.toUpperCase(Locale.US));
    }

    public static Currency toCurrency(String currencyCode) {
        if (currencyCode == null) {
            throw new IllegalArgumentException("Missing currency.");
        }
        // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
        return Currency.getInstance(currencyCode.toUpperCase(Locale.US));
    }

    public static List<String> toScopeNames(List scopes) {
        if (scopes == null || scopes.isEmpty()) {
            // The shared fixed-size list is returned, so adding to it or removing from it throws
            // UnsupportedOperationException.
            return PAYMENT_SCOPES;
        }
        List<String> names = new ArrayList<>();
        for (Object scope : scopes) {
            // Elements of any type become strings; a null element becomes "null".
            names.add(String.valueOf(scope));
        }
        return names;
    }

    /**
     * The parameters of an Amazon Pay event: one object that leaves out what is null, with
     * "success" false and an "error" {type, message} when an error type is given.
     */
    static JSONArray toEventParams(String orderRefId, String merchantId, String paymentRequest, String errorType,
            String errorMessage) {
        JSONObject result = new JSONObject();
        try {
            result.put("success", errorType == null);
            result.put("amazonOrderReferenceId", orderRefId);
            result.put("merchantId", merchantId);
            result.put("paymentRequest", paymentRequest);
            if (errorType != null) {
                // A null message leaves out "message". For example, ("R1", null, null,
                // "SGLoginFailed", "x") gives
                // [{"success":false,"amazonOrderReferenceId":"R1","error":{"type":"SGLoginFailed","message":"x"}}].
                result.put("error", new JSONObject().put("type", errorType).put("message", errorMessage));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray().put(result);
    }
}
