// Stand-in for Amazon Pay's client: the seller it pays for, and the callback that gets the answers
// of the AmazonPay calls.
package com.amazon.payments.mobile.api;

public final class AmazonPayClient {

    public final String sellerId;

    public AmazonPayClient(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setCallback(AmazonPayCallback callback) {
        AmazonPay.callback = callback;
    }
}
