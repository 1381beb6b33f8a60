// Stand-in for Amazon Pay's PaymentScope: the payment scopes asked for at sign-in.
package com.amazon.payments.mobile.api;

import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.authorization.ScopeFactory;

public final class PaymentScope {

    private PaymentScope() {
    }

    public static Scope initiate() {
        return ScopeFactory.scopeNamed("payments:widget");
    }

    public static Scope shippingAddress() {
        return ScopeFactory.scopeNamed("payments:shipping_address");
    }

    public static Scope billingAddress() {
        return ScopeFactory.scopeNamed("payments:billing_address");
    }

    public static Scope instrument() {
        return ScopeFactory.scopeNamed("payments:instrument_descriptor");
    }
}
