// Stand-in for Google Play services: hears a pending result when it comes.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
