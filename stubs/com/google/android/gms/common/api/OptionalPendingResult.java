// Stand-in for Google Play services: a result that may already be there, or comes later to the
// callback set on it.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {
    private R result;
    private ResultCallback<? super R> callback;

    /** Done at once with result, or pending when it is null. */
    public OptionalPendingResult(R result) {
        this.result = result;
    }

    public boolean isDone() {
        return result != null;
    }

    public R get() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
    }

    /** Completes a pending result: its callback, if set, hears it. */
    public void setResult(R result) {
        this.result = result;
        if (callback != null) callback.onResult(result);
    }
}
