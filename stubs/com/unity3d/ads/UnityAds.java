// Stand-in for Unity Ads. An empty game id reports an error and never becomes ready; any other id
// makes every placement ready, and show() plays the ad to the end (start, then finish COMPLETED).
// Callbacks come later, on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR }

    private static final String DEFAULT_PLACEMENT = "video";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener = null;
    private static boolean ready = false;

    public static void initialize(Activity activity, final String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        ready = gameId != null && !gameId.isEmpty();
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (ready) {
                    listener.onUnityAdsReady(DEFAULT_PLACEMENT);
                } else {
                    listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Invalid game id: " + gameId);
                }
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isReady(String placementId) {
        return ready;
    }

    public static void show(Activity activity) {
        show(activity, DEFAULT_PLACEMENT);
    }

    public static void show(Activity activity, final String placementId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!ready) {
                    listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "Not ready: " + placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private UnityAds() {
    }
}
