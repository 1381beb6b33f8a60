// Stand-in for Amazon Pay's result callback: how an order change or a payment ended.
package com.amazon.payments.mobile.api;

public interface AmazonPayCallback {

    void onSuccess(String amazonOrderReferenceId);

    void onError(String amazonOrderReferenceId, String errorCode, String errorMessage);
}
