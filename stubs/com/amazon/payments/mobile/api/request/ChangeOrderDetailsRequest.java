// Stand-in for Amazon Pay's ChangeOrderDetailsRequest: the order whose payment method or shipping
// address is to be changed.
package com.amazon.payments.mobile.api.request;

public final class ChangeOrderDetailsRequest {

    private final String sellerId;
    private final String amazonOrderReferenceId;

    public ChangeOrderDetailsRequest(String sellerId, String amazonOrderReferenceId) {
        this.sellerId = sellerId;
        this.amazonOrderReferenceId = amazonOrderReferenceId;
    }

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }
}
