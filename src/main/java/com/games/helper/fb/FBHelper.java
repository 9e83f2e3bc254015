/*
 * Keeps one lazily created instance shared by callers. init initializes the Facebook SDK with the
 * application context and creates the callback manager. onActivityResult forwards each result to
 * that manager, so the host activity must call init first; until then, results are dropped.
 */
package com.games.helper.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

/**
 * Initializes the Facebook SDK and hands activity results to its callback manager.
 */
public class FBHelper {
    private static FBHelper mInstance = null;
    private CallbackManager mCallbackManager = null;

    public static FBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new FBHelper();
        }
        return mInstance;
    }

    private FBHelper() {
    }

    public void init(Activity activity, Bundle savedInstanceState) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        mCallbackManager = CallbackManager.Factory.create();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
