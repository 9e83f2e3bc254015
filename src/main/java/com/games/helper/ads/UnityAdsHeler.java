/*
 * Routes Unity Ads video and rewarded-video requests through the UnityAds static API, with this
 * single instance acting as the listener passed to initialize. showVideo and showGift report
 * failures to AdsHelper at once. Rewarded results come later through onUnityAdsFinish, which
 * relies on the typeShow and stateShow fields shared with AdsHelper.
 */
package com.games.helper.ads;

import com.games.activity.GameActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Singleton over the UnityAds static API. mActivity is read again on each getInstance.
 */
public class UnityAdsHeler implements IUnityAdsListener {
    private static GameActivity mActivity = GameActivity.appActivity;
    private static UnityAdsHeler mInstance = null;

    /**
     * Game id passed to UnityAds.initialize; it must hold the real id before init is called.
     */
    public static String AppId = "YOUR_UNITY_GAME_ID";


    public static UnityAdsHeler getInstance() {
        mActivity = GameActivity.appActivity;
        if (mInstance == null)
            mInstance = new UnityAdsHeler();
        return mInstance;
    }

    private UnityAdsHeler() {

    }


    /**
     * Must run before any show call, because readiness checks depend on the SDK having been
     * initialized with this listener.
     */
    public void init() {
        UnityAds.initialize(mActivity, AppId, this);
    }

    /**
     * Readiness here is checked without a placement id.
     */
    public boolean showVideo() {
        boolean result = false;
        if (UnityAds.isReady()) {
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_UNITY);
            UnityAds.show(mActivity);
            result = true;
        } else {
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_UNITY);
        }
        return result;
    }

    /**
     * Readiness of the "rewardedVideo" placement, the same placement that showGift checks and
     * shows.
     */
    public boolean isGiftForShow() {
        return UnityAds.isReady("rewardedVideo");
    }

    /**
     * Only failure is reported here. A started video returns true, and its completion is reported
     * from onUnityAdsFinish only when typeShow is 1.
     */
    public boolean showGift() {
        boolean result = false;
        if (UnityAds.isReady("rewardedVideo")) {
            UnityAds.show(mActivity, "rewardedVideo");
            result = true;
        } else {
            AdsHelper.getInstance().javaOnshowGift(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_UNITY);
        }
        return result;
    }


    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    /**
     * A result is reported only when typeShow is 1: ADS_S_COM if completed, otherwise
     * ADS_S_NOT_COM. Every finish, including showVideo's, resets typeShow to 0 and sets stateShow
     * to ADS_S_START_FAIL.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (AdsHelper.getInstance().typeShow == 1) {
            if (finishState == UnityAds.FinishState.COMPLETED) {
                AdsHelper.getInstance().javaOnshowGift(AdsHelper.ADS_S_COM, AdsHelper.ADS_TYPE_UNITY);
            } else
                AdsHelper.getInstance().javaOnshowGift(AdsHelper.ADS_S_NOT_COM, AdsHelper.ADS_TYPE_UNITY);
        }
        AdsHelper.getInstance().typeShow = 0;
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_START_FAIL;
    }


    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }
}
