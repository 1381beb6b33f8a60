// Stand-in for Amazon Pay's ProcessPaymentRequest: what is to be paid for an order, with the
// seller's attributes and the signature of the request.
package com.amazon.payments.mobile.api.request;

import java.util.Map;

public final class ProcessPaymentRequest {

    private final String sellerId;
    private final String amazonOrderReferenceId;
    private final String currencyCode;
    private final double totalPrice;
    private String paymentAction;
    private Map<String, Object> sellerOrderAttributes;
    private Map<String, Object> authorizeAttributes;
    private Map<String, Object> providerAttributes;
    private String signature;

    public ProcessPaymentRequest(String sellerId, String amazonOrderReferenceId, String currencyCode, double totalPrice) {
        this.sellerId = sellerId;
        this.amazonOrderReferenceId = amazonOrderReferenceId;
        this.currencyCode = currencyCode;
        this.totalPrice = totalPrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getAmazonOrderReferenceId() {
        return amazonOrderReferenceId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getPaymentAction() {
        return paymentAction;
    }

    public void setPaymentAction(String paymentAction) {
        this.paymentAction = paymentAction;
    }

    public Map<String, Object> getSellerOrderAttributes() {
        return sellerOrderAttributes;
    }

    public void setSellerOrderAttributes(Map<String, Object> sellerOrderAttributes) {
        this.sellerOrderAttributes = sellerOrderAttributes;
    }

    public Map<String, Object> getAuthorizeAttributes() {
        return authorizeAttributes;
    }

    public void setAuthorizeAttributes(Map<String, Object> authorizeAttributes) {
        this.authorizeAttributes = authorizeAttributes;
    }

    public Map<String, Object> getProviderAttributes() {
        return providerAttributes;
    }

    public void setProviderAttributes(Map<String, Object> providerAttributes) {
        this.providerAttributes = providerAttributes;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
