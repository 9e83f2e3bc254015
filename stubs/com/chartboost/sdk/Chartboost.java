// Stand-in for Chartboost. Without an app id and signature every cache request fails; with them a
// cache request completes later, on the main looper, and show consumes the cached ad and plays it
// to the end (displayed, for a video completed, then closed and dismissed).
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> videos = new HashSet<>();
    private static ChartboostDelegate delegate = null;
    private static boolean started = false;

    /**
     * Unlike Chartboost, starting contacts no server here: it only checks that both strings are
     * non-empty and drops every cached location.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        interstitials.clear();
        videos.clear();
    }

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return videos.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (started) interstitials.add(location);
                if (delegate == null) return;
                if (started) {
                    delegate.didCacheInterstitial(location);
                } else {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (started) videos.add(location);
                if (delegate == null) return;
                if (started) {
                    delegate.didCacheRewardedVideo(location);
                } else {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                }
            }
        });
    }

    /**
     * Unlike Chartboost, where the ad stays on screen until the user closes it, display, close and
     * dismiss arrive back to back in one main-looper task.
     */
    public static void showInterstitial(final String location) {
        final boolean cached = interstitials.remove(location);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) return;
                if (!cached) {
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                delegate.didDisplayInterstitial(location);
                delegate.didCloseInterstitial(location);
                delegate.didDismissInterstitial(location);
            }
        });
    }

    /**
     * The video counts as fully watched with a fixed reward of 1, where Chartboost would wait for
     * playback and use the reward set for the app.
     */
    public static void showRewardedVideo(final String location) {
        final boolean cached = videos.remove(location);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (delegate == null) return;
                if (!cached) {
                    delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
                    return;
                }
                delegate.didDisplayRewardedVideo(location);
                delegate.didCompleteRewardedVideo(location, 1);
                delegate.didCloseRewardedVideo(location);
                delegate.didDismissRewardedVideo(location);
            }
        });
    }

    private Chartboost() {
    }
}
