// Stand-in for Facebook App Events: activation is only logged. As the real SDK, it refuses to
// run before FacebookSdk.sdkInitialize.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

import com.facebook.FacebookSdk;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        if (!FacebookSdk.isInitialized()) {
            throw new IllegalStateException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first");
        }
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
