// Stand-in for the Facebook SDK core: initialization is only logged and remembered.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static boolean initialized = false;

    public static synchronized void sdkInitialize(Context applicationContext) {
        initialized = true;
        Log.i("FacebookSdk", "sdkInitialize " + applicationContext.getPackageName());
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    private FacebookSdk() {
    }
}
