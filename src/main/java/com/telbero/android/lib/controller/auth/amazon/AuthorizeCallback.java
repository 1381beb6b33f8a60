/*
 * Passes each of the three Login with Amazon outcomes to an overload of a, chosen at compile time
 * by the argument's type. Subclasses override only the overloads they need.
 */
package com.telbero.android.lib.controller.auth.amazon;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

/**
 * An AuthorizeListener that hands each outcome of an authorization to one typed method a.
 */
public abstract class AuthorizeCallback extends AuthorizeListener {

    public void a(AuthError error) {
    }

    /**
     * This overload is abstract, so every subclass must handle a cancelled authorization. The
     * error and success overloads do nothing by default.
     */
    public abstract void a(AuthCancellation cancellation);

    public void a(AuthorizeResult result) {
    }

    @Override
    public void onSuccess(AuthorizeResult result) {
        a(result);
    }

    @Override
    public void onError(AuthError error) {
        a(error);
    }

    @Override
    public void onCancel(AuthCancellation cancellation) {
        a(cancellation);
    }
}
