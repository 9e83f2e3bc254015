// Stand-in for a Google Analytics tracker: it keeps its tracking id, app name and screen name and
// logs each hit it is sent with them, under the tag GoogleAnalytics.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final Map<String, String> fields = new TreeMap<>();

    Tracker(String trackingId) {
        fields.put("trackingId", trackingId);
    }

    public void setAppName(String appName) {
        fields.put("appName", appName);
    }

    public void setScreenName(String screenName) {
        fields.put("screenName", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(fields);
        sent.putAll(hit);
        Log.i("GoogleAnalytics", "send " + sent);
    }
}
