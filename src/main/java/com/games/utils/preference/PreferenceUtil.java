/*
 * Stores the server's update information under three fixed keys in the private PreferenceUtil
 * preferences file. It uses one shared instance, rebuilt whenever a different application context
 * arrives. The setters write with apply, so reads through the same instance see a value
 * immediately while the disk write finishes later.
 */
package com.games.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update information the game server last sent: whether an update is required, where to get
 * it and the store's version.
 */
public class PreferenceUtil {
    private static final String PREFS_NAME = "PreferenceUtil";
    private static final String KEY_MUST_UPDATE = "ismustupdate";
    private static final String KEY_LINK_UPDATE = "linkupdate";
    private static final String KEY_VERSION = "version";
    private static PreferenceUtil mInstance = null;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferenceUtil(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Comparing contexts by identity means a new application object gets a fresh instance
        // instead of keeping the old context.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new PreferenceUtil(appContext);
        }
        return mInstance;
    }

    /** 0: no update asked, 1: update offered, 2: update required. */
    public void setMustUpdate(int state) {
        mPrefs.edit().putInt(KEY_MUST_UPDATE, state).apply();
    }

    public int getIsMustUpdate() {
        // Returns 0, the no-update state, when nothing has been stored.
        return mPrefs.getInt(KEY_MUST_UPDATE, 0);
    }

    public void setLinkUpdate(String link) {
        mPrefs.edit().putString(KEY_LINK_UPDATE, link).apply();
    }

    public String getLinkUpdate() {
        // Returns an empty string when no link has been stored, so callers need no null check.
        return mPrefs.getString(KEY_LINK_UPDATE, "");
    }

    public void setVersion(String version) {
        mPrefs.edit().putString(KEY_VERSION, version).apply();
    }

    /**
     * The caller supplies the fallback here, while the other two getters fix theirs.
     */
    public String getVersion(String defValue) {
        return mPrefs.getString(KEY_VERSION, defValue);
    }
}
