/*
 * Wraps the private SharedPreferences file named by PREFS_NAME in one shared instance bound to the
 * application context. Callers may pass any Context, because getInstance switches to its
 * application context.
 */
package com.games.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer settings shared by the activity and the notification code, such as the resource ids
 * stored under the Config keys.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "PreferenceHelper";
    private static PreferenceHelper mInstance = null;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferenceHelper(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is built when none exists or when the application context differs from
        // the stored one. The method is synchronized, so two threads cannot build it at the same
        // time.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new PreferenceHelper(appContext);
        }
        return mInstance;
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but getInt on the same SharedPreferences sees
        // the new value at once.
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }
}
