// Stand-in for Google Play services' Task: a finished result or failure; listeners are called at once.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Calls the listener at once on the calling thread; Play services posts it to the main
        // thread.
        listener.onComplete(this);
        return this;
    }
}
