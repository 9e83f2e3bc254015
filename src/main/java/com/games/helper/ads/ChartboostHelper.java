/*
 * Wraps the Chartboost SDK's "Default" location for interstitials and rewarded videos, and acts as
 * the SDK delegate that turns its callbacks into AdsHelper's shared typeShow and stateShow and its
 * result reports. init needs AppID and AppSignId set first, which AdsHelper.init does. Each show
 * checks that an ad is cached, requests the next one, then shows. Interstitial and plain video
 * shows report ADS_S_WILL_SHOW or ADS_S_LOADFAIL through javaOnshowFull straight away. A gift show
 * reports only failure straight away and leaves its result to didCloseRewardedVideo, which sends
 * stateShow when typeShow is 1 and then resets the shared state.
 */
package com.games.helper.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.games.activity.GameActivity;

public class ChartboostHelper   extends ChartboostDelegate {

    /**
     * Must be set before init, which passes both ids to Chartboost.startWithAppId.
     */
    public  String AppID = "";
    public  String AppSignId = "";
    private static GameActivity mActivity = GameActivity.appActivity;
    private static ChartboostHelper mInstance = null;
    // True from a gift video's show until it closes, while the cache request made just before the
    // show may still fail.
    private boolean mIsShowGift = false;

    private ChartboostHelper() {

    }

    public static ChartboostHelper getInstance() {
        mActivity = GameActivity.appActivity;
        if (mInstance == null) {
            mInstance = new ChartboostHelper();
        }
        return mInstance;
    }


    /**
     * The delegate is set before the first cache request so the request's load callbacks reach
     * this object.
     */
    public void init() {
        Chartboost.startWithAppId(mActivity, AppID, AppSignId);
        Chartboost.onCreate(mActivity);
        Chartboost.setDelegate(this);
        Chartboost.cacheInterstitial("Default");

    }

    /**
     * Answers with the cached interstitial at "Default", the same check showInterstitial makes.
     */
    public boolean isGiftForShow() {

        return Chartboost.hasInterstitial("Default");

    }

    public boolean showInterstitial() {
        boolean shown = false;
        if (Chartboost.hasInterstitial("Default")) {
            // Requesting a new cache before showing lets the next ad load while this one is on
            // screen.
            Chartboost.cacheInterstitial("Default");
            Chartboost.showInterstitial("Default");
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW,AdsHelper.ADS_TYPE_CHARTBOOST);
            shown = true;
        } else {
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOADFAIL,AdsHelper.ADS_TYPE_CHARTBOOST);
        }
        return shown;
    }

    // rewarded video
    public boolean showVideo() {
        // Reports through javaOnshowFull and leaves mIsShowGift false, so a closing video is
        // reported as a gift only if typeShow is already 1.
        boolean shown = false;
        if (Chartboost.hasRewardedVideo("Default")) {
            Chartboost.cacheRewardedVideo("Default");
            Chartboost.showRewardedVideo("Default");
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_CHARTBOOST);
            shown = true;
        } else {
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_CHARTBOOST);
        }
        return shown;
    }

    public boolean showGift() {
        boolean shown = false;
        if (Chartboost.hasRewardedVideo("Default")) {
            // Set before the cache request so that request's load failure cannot clear the pending
            // gift state.
            mIsShowGift = true;
            Chartboost.cacheRewardedVideo("Default");
            Chartboost.showRewardedVideo("Default");

            shown = true;
        } else {
            // Starts a load so a later showGift may find a video ready, then reports the failure
            // at once.
            Chartboost.cacheRewardedVideo("Default");
            AdsHelper.getInstance().javaOnshowGift(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_CHARTBOOST);
        }
        return shown;
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);
        // Puts the shared state back to no show in progress and not completed.
        AdsHelper.getInstance().typeShow = 0;
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;


    }

    @Override
    public void didCacheInterstitial(String location) {
        super.didCacheInterstitial(location);

    }

    @Override
    public void didDisplayInterstitial(String location) {
        super.didDisplayInterstitial(location);

        // An interstitial counts as completed as soon as it is displayed.
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_COM;
    }

    @Override
    public void didDismissInterstitial(String location) {
        super.didDismissInterstitial(location);

    }

    @Override
    public void didCloseInterstitial(String location) {
        super.didCloseInterstitial(location);
        // Reports a result only when the show began through AdsHelper.showGift; a plain
        // full-screen show just resets the state.
        if (AdsHelper.getInstance().typeShow == 1) {
            AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, AdsHelper.ADS_TYPE_CHARTBOOST);
        }
        AdsHelper.getInstance().typeShow = 0;
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;

    }

    @Override
    public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        super.didFailToRecordClick(uri, error);
    }

    @Override
    public void didClickInterstitial(String location) {
        super.didClickInterstitial(location);

    }

    // rewarded video

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);
        // A gift video on screen keeps its pending result: only the next one failed to load.
        if (!mIsShowGift) {
            AdsHelper.getInstance().typeShow = 0;
            AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;
        }



    }

    @Override
    public void didCacheRewardedVideo(String location) {
        super.didCacheRewardedVideo(location);

    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        super.didDisplayRewardedVideo(location);

    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
        // The reward amount is not used; completion only sets stateShow.
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_COM;
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        super.didDismissRewardedVideo(location);

    }

    @Override
    public void didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);
        // Cleared first, so load failures after the close reset the shared state again. Example:
        // showGift sets typeShow to 1, completion sets stateShow to 5, and the close sends
        // javaOnshowGift(5, 3). AdsHelper delays that by 50 ms before onShowGift runs on the GL
        // thread, and the state here is then reset to 0 and ADS_S_LOADFAIL.
        mIsShowGift = false;
        if (AdsHelper.getInstance().typeShow == 1) {
            AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, AdsHelper.ADS_TYPE_CHARTBOOST);
        }
        AdsHelper.getInstance().typeShow = 0;
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;

    }

    @Override
    public void didClickRewardedVideo(String location) {
        super.didClickRewardedVideo(location);

    }

}
