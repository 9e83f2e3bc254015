// Stand-in for the Batch SDK. It keeps the config and the unlock listener and never redeems an
// offer by itself: the Batch service is not part of this project.
package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class Batch {
    private static Config config = null;

    public static void setConfig(Config batchConfig) {
        config = batchConfig;
    }

    public static Config getConfig() {
        return config;
    }

    public static void onStart(Activity activity) {
        Log.i("Batch", "onStart " + activity.getLocalClassName());
    }

    public static void onStop(Activity activity) {
        Log.i("Batch", "onStop " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        Log.i("Batch", "onDestroy " + activity.getLocalClassName());
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i("Batch", "onNewIntent " + intent);
    }

    public static final class Unlock {
        private static BatchUnlockListener listener = null;

        public static void setUnlockListener(BatchUnlockListener unlockListener) {
            listener = unlockListener;
        }

        public static BatchUnlockListener getUnlockListener() {
            return listener;
        }

        private Unlock() {
        }
    }

    private Batch() {
    }
}
