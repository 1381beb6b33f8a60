// Stand-in for Login with Amazon's Listener: the success and error answers of a call.
package com.amazon.identity.auth.device.api;

public interface Listener<T, U extends Throwable> {

    void onSuccess(T result);

    void onError(U error);
}
