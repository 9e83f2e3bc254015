/*
 * Puts AdMob ads over a game activity: a banner at the top or bottom, a medium-rectangle native
 * express ad placed by a game coordinate, interstitials (a preloaded one, plus one that is loaded
 * and shown at once), and a rewarded video that is loaded only when it is to be shown. Each banner
 * or native view goes into its own RelativeLayout wrapper, which is laid over the activity
 * content. Teardown removes the view from the wrapper, then the wrapper from its parent. Results
 * go back to AdsHelper through the javaOnshowFull, javaOnshowGift, javaOnshowNative and
 * javaOnshowBanner callbacks, as AdsHelper status constants. Native placement and reported heights
 * use a screen height of 1200 game units, while the banner load callbacks scale by 320.
 */
package com.games.helper.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.games.activity.GameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Singleton that owns every ad view the game shows and reports results back through AdsHelper.
 * mActivity is read again from GameActivity.appActivity on each getInstance, so a recreated
 * activity gets the ads.
 */
public class Admode {
    /**
     * Set when the class loads and overwritten by each getInstance call, so every method uses the
     * activity seen by the latest getInstance.
     */
    private static GameActivity       mActivity        = GameActivity.appActivity;
    private static Admode             mInstance        = null;
    /**
     * Static and shared; each banner show replaces it. hideBanner destroys the view but keeps the
     * reference, so the next show runs teardown on that same object again.
     */
    private static AdView             adViewBannerAdmode	= null;
    /**
     * Set by loadStart and cleared when that ad closes or fails to load.
     */
    public         InterstitialAd     mStartView         = null;
    /**
     * A null value means no preload is pending or ready, which is the only case where
     * loadFullIfNeed sends a new request.
     */
    public         InterstitialAd     mFullView         = null;
    /**
     * Non-null from loadGift until the rewarded ad closes or fails to load.
     */
    public         RewardedVideoAd    mGiftView       = null;
    public         NativeExpressAdView mNativeAdView       = null;
    /**
     * True only after a banner has loaded; every new show and hideBanner reset it, and
     * isSHowbanner returns it.
     */
    private        boolean              mIsShowBanner      = false;
    private        boolean              mStateShowBanner   = false;
    private        int                  mHeightBanner      = 0;
    /**
     * Native load state: 0 means idle, failed or released, 2 means a request is pending, and 1
     * means loaded. showNative places the ad only in state 1.
     */
    private        int                  mStateLoadNative   = 0;
    private        int                  mStateShowNative   = 0; // 0 khong show, 1 show ngay

    /**
     * Ad unit ids are public and read each time a request is built, so callers must set them
     * before the matching load or show.
     */
    public String   AppId         = "";
    public String   BannerId      = "YOUR_BANNER_AD_UNIT_ID";
    public String   NativeId      = "";
    public String   FullId        = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public String   GiftId        = "YOUR_REWARDED_AD_UNIT_ID";

    private Admode() {}

    public static Admode getInstance() {
        mActivity = GameActivity.appActivity;
        if (mInstance == null) mInstance = new Admode();
        return mInstance;
    }

    public void loadGiftIfNeed() {
        if (mGiftView == null) {}
    }

    /**
     * Loading and showing happen together here, because the loaded callback calls show() at once.
     * Each call replaces mGiftView with a fresh instance and its listener.
     */
    public void loadGift() {
        mActivity.trackView("Quang Cao - showgift");
        mGiftView = MobileAds.getRewardedVideoAdInstance(mActivity.getApplicationContext());
        mGiftView.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                mGiftView.show();
                // Shown but not yet earned: only onRewarded raises it to ADS_S_COM.
                AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_NOT_COM;
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The first argument is whatever stateShow holds at close: ADS_S_NOT_COM from
                // onRewardedVideoAdLoaded, or ADS_S_COM once onRewarded has run. showgift clears it
                // to ADS_S_LOADFAIL beforehand.
                AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, AdsHelper.ADS_TYPE_ADMODE);
                // Resets AdsHelper's show type and state, so the next rewarded flow starts from
                // ADS_S_LOADFAIL.
                AdsHelper.getInstance().typeShow = 0;
                AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;
                mGiftView = null;
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_COM;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load always reports ADS_S_LOADFAIL, whatever stateShow holds.
                AdsHelper.getInstance().javaOnshowGift(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_ADMODE);
                mGiftView = null;
            }
        });

        // The listener is set before the request, so every callback for this load reaches it.
        mGiftView.loadAd(GiftId, new AdRequest.Builder().build());
    }

    public void loadFullIfNeed() {
        if (mFullView == null) {
            loadFull();
        }
    }

    /**
     * Sends a new interstitial request and shows it as soon as it loads, reporting ADS_S_LOAD_OK,
     * then ADS_S_WILL_SHOW around show(). A failed load reports ADS_S_START_FAIL, and a close
     * reports ADS_S_DID_DIS.
     */
    public void loadStart() {
        mActivity.trackView("Quang Cao");
        // The final local copy lets onAdLoaded show the ad this call created, even if mStartView
        // is nulled or replaced later.
        final InterstitialAd startView = mStartView = new InterstitialAd(mActivity);
        mStartView.setAdUnitId(FullId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mStartView.loadAd(adRequest);
        mStartView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mStartView = null;
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_ADMODE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOAD_OK, AdsHelper.ADS_TYPE_ADMODE);
                startView.show();
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_ADMODE);
            }

            @Override
            public void onAdFailedToLoad(int where) {
                super.onAdFailedToLoad(where);
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_START_FAIL, AdsHelper.ADS_TYPE_ADMODE);
                mStartView = null;
            }
        });
    }

    /**
     * Preloads only: onAdLoaded does nothing, and showFull decides later by checking isLoaded(). A
     * failed load clears the field without a report, so the next showFull or loadFullIfNeed sends
     * a new request.
     */
    public void loadFull() {
        mActivity.trackView("Quang Cao");
        mFullView = new InterstitialAd(mActivity);
        mFullView.setAdUnitId(FullId);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mFullView.loadAd(adRequestBuilder.build());
        mFullView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field on close lets the next loadFullIfNeed request a new
                // interstitial.
                mFullView = null;
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_ADMODE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int where) {
                super.onAdFailedToLoad(where);
                mFullView = null;
            }
        });
    }

    /**
     * Requests only in state 0, so a pending (2) or loaded (1) native ad is not requested twice.
     */
    public void loadNativeIfNeed(){
        if (mStateLoadNative == 0){
            loadNative();
        }
    }

    /**
     * Builds the native view only once, hidden and at the top center of a full-screen wrapper.
     * Every call sends a new request and installs a new listener on the view.
     */
    public void loadNative() {
        if (mNativeAdView == null){
            mNativeAdView = new NativeExpressAdView(mActivity);
            mNativeAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mNativeAdView.setAdUnitId(NativeId);
            mNativeAdView.setVisibility(View.INVISIBLE);
            RelativeLayout layoutNative = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams ( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            layoutNative.addView(mNativeAdView, layoutParams);
            FrameLayout.LayoutParams layoutNativeParams = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(layoutNative, layoutNativeParams);
        }
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        mNativeAdView.loadAd(adRequestBuilder.build());
        // Set right after the request, so loadNativeIfNeed skips while this load is pending.
        mStateLoadNative = 2;
        mNativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mStateLoadNative = 1;
            }

            @Override
            public void onAdFailedToLoad(int where) {
                super.onAdFailedToLoad(where);
                // A failed load tears down the view and its wrapper and returns to state 0, so the
                // next loadNativeIfNeed builds a new view.
                mStateLoadNative = 0;
                if (mNativeAdView != null) {
                    ViewGroup wrapper = (ViewGroup) mNativeAdView.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(mNativeAdView);
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                    mNativeAdView.destroy();
                    mNativeAdView = null;
                }
            }
        });
    }


    /**
     * Three outcomes. A loaded preload is shown and reports ADS_S_WILL_SHOW, returning true. If
     * IsShowStart is set, loadStart runs, true is returned and the outcome arrives later through
     * its callbacks. Otherwise ADS_S_LOADFAIL is reported, a preload is requested if none exists,
     * and false is returned.
     */
    public boolean showFull(boolean IsShowStart) {
        if (mFullView != null && mFullView.isLoaded()) {
            mFullView.show();
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_ADMODE);
            return true;
        }
        else if (IsShowStart) {
            loadStart();
            return true;
        }
        AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_ADMODE);
        // If mFullView exists but is still loading, this does nothing and the pending request is
        // kept.
        loadFullIfNeed();
        return false;
    }

    public boolean isGiftForShow(){
        return true;
    }


    /**
     * Returns true before any load result is known; the real outcome arrives only through
     * javaOnshowGift from the listener that loadGift sets.
     */
    public boolean showgift() {
        AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;
        loadGift();
        return true;
    }

    /**
     * y is in game units, 0 to 1200, counted up from the bottom of the screen, and the ad's bottom
     * edge is placed at y. Without a loaded ad, this reports ADS_S_LOADFAIL, passes
     * ADS_TYPE_ADMODE as the second argument and starts a load if the state is idle.
     */
    public void showNative(int y) {
        mStateShowNative = 1;
        if (mStateLoadNative == 1 && mNativeAdView != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int heightPixels = displaymetrics.heightPixels;
            AdSize nativeSize = mNativeAdView.getAdSize();
            int nativeHeightPixels = nativeSize.getHeightInPixels(mActivity);
            // Multiplying before dividing keeps integer precision. Example: with a 1920 px screen,
            // a 750 px ad and y = 600, the margin is 600*1920/1200 - 750 = 960 - 750 = 210. A y
            // close to 1200 gives a negative margin.
            int marginTop = (1200-y)*heightPixels / 1200 - nativeHeightPixels;
            // This is the ad height in game units that is reported back. Example: 1200*750/1920 =
            // 468, with the fraction truncated.
            int nativeHeight = 1200 * nativeHeightPixels / heightPixels;
            mNativeAdView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.setMargins(0, marginTop, 0, 0);
            mNativeAdView.setLayoutParams(layoutParams);
            AdsHelper.getInstance().javaOnshowNative(AdsHelper.ADS_S_WILL_SHOW, nativeHeight);
        } else {
            AdsHelper.getInstance().javaOnshowNative(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_ADMODE);
            loadNativeIfNeed();
        }
    }

    /**
     * Reports ADS_S_DID_DIS only if the view was visible, so repeated hides report once. The
     * loaded view is kept, and a later showNative can reuse it without a new request.
     */
    public void hideNative() {
        mStateShowNative = 0;
        if (mNativeAdView != null) {
            if (mNativeAdView.getVisibility() == View.VISIBLE) {
                AdsHelper.getInstance().javaOnshowNative(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_ADMODE);
            }
            mNativeAdView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Full teardown of the native view and its wrapper. The load state is reset only when a view
     * existed, so the next loadNativeIfNeed creates a new one.
     */
    public void releaseNative() {
        mStateShowNative = 0;
        if (mNativeAdView != null) {
            mNativeAdView.setVisibility(View.INVISIBLE);
            ViewGroup wrapper = (ViewGroup) mNativeAdView.getParent();
            if (wrapper != null) {
                wrapper.removeView(mNativeAdView);
                ViewGroup rootView = (ViewGroup) wrapper.getParent();
                if (rootView != null) {
                    rootView.removeView(wrapper);
                }
            }
            mNativeAdView.destroy();
            mNativeAdView = null;
            mStateLoadNative = 0;
        }
    }

    /**
     * The work runs on the UI thread: any earlier banner is torn down, then a standard BANNER is
     * built in a new wrapper at the bottom center and its request is sent.
     */
    public void showBanerBottom(){
        mStateShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before teardown, so isSHowbanner reports false until the new banner has
                // loaded.
                mIsShowBanner = false;
                mHeightBanner = 0;

                if (adViewBannerAdmode != null) {
                    adViewBannerAdmode.setVisibility(View.GONE);
                    adViewBannerAdmode.destroy();
                    ViewGroup wrapper = (ViewGroup) adViewBannerAdmode.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerAdmode);
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeLayout.setVisibility(View.VISIBLE);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                final int height = displaymetrics.heightPixels;
                // The margin is zero, so the bottom alignment alone places the banner.
                final int y = 0;
                layoutParams.setMargins(0, y, 0, 0);
                adViewBannerAdmode = new AdView(mActivity);
                adViewBannerAdmode.setAdSize(AdSize.BANNER);
                adViewBannerAdmode.setAdUnitId(BannerId);
                relativeLayout.addView(adViewBannerAdmode, layoutParams);
                FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mActivity.addContentView(relativeLayout, wrapperParams);
                AdRequest adRequest = new AdRequest.Builder().build();
                adViewBannerAdmode.loadAd(adRequest);
                adViewBannerAdmode.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(int n) {
                        super.onAdFailedToLoad(n);
                        mHeightBanner = 0;
                        mIsShowBanner = false;
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewBannerAdmode.requestLayout();
                        AdSize bannerAdSize = adViewBannerAdmode.getAdSize();
                        int bannerHeight = bannerAdSize.getHeightInPixels(mActivity);
                        // This height is reported in units of a 320-unit screen height. Example:
                        // 150 px on a 1920 px screen gives 150*320/1920 = 25.
                        bannerHeight = bannerHeight * 320 / height;
                        AdsHelper.getInstance().javaOnshowBanner(AdsHelper.ADS_S_LOAD_OK, bannerHeight);
                        // The stored height adds 40 px before scaling, so it is larger than the
                        // reported one. Example: (150+40)*320/1920 = 31.
                        mHeightBanner = (bannerAdSize.getHeightInPixels(mActivity) + 40) * 320 / height;
                        mIsShowBanner = true;
                    }
                });
            }
        });
    }

    /**
     * Same flow as the bottom banner, but with a SMART_BANNER aligned to the top, pushed down by
     * 115/1200 of the screen height.
     */
    public void showBannerTop(){
        mStateShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsShowBanner = false;
                mHeightBanner = 0;

                if (adViewBannerAdmode != null) {
                    adViewBannerAdmode.setVisibility(View.GONE);
                    adViewBannerAdmode.destroy();
                    ViewGroup wrapper = (ViewGroup) adViewBannerAdmode.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerAdmode);
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeLayout.setVisibility(View.VISIBLE);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                final int height = displaymetrics.heightPixels;
                // Example: a 1920 px screen gives 1920*115/1200 = 184 px of top margin.
                final int y = height * 115 / 1200;
                layoutParams.setMargins(0, y, 0, 0);
                adViewBannerAdmode = new AdView(mActivity);
                adViewBannerAdmode.setAdSize(AdSize.SMART_BANNER);
                adViewBannerAdmode.setAdUnitId(BannerId);
                relativeLayout.addView(adViewBannerAdmode, layoutParams);
                FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mActivity.addContentView(relativeLayout, wrapperParams);
                AdRequest adRequest = new AdRequest.Builder().build();
                adViewBannerAdmode.loadAd(adRequest);
                adViewBannerAdmode.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(int n) {
                        super.onAdFailedToLoad(n);
                        mHeightBanner = 0;
                        mIsShowBanner = false;
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewBannerAdmode.requestLayout();
                        AdSize bannerAdSize = adViewBannerAdmode.getAdSize();
                        int bannerHeight = bannerAdSize.getHeightInPixels(mActivity);
                        bannerHeight = bannerHeight * 320 / height;
                        AdsHelper.getInstance().javaOnshowBanner(AdsHelper.ADS_S_LOAD_OK, bannerHeight);
                        mHeightBanner = (bannerAdSize.getHeightInPixels(mActivity) + 40) * 320 / height;
                        mIsShowBanner = true;
                    }
                });
            }
        });
    }

    /**
     * The flags are cleared at once on the caller's thread, while the view teardown is posted to
     * the UI thread.
     */
    public void hideBanner() {
        mStateShowBanner = false;
        mHeightBanner = 0;
        mIsShowBanner = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adViewBannerAdmode != null) {
                    adViewBannerAdmode.setVisibility(View.GONE);
                    adViewBannerAdmode.destroy();
                    ViewGroup wrapper = (ViewGroup) adViewBannerAdmode.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerAdmode);
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
            }
        });
    }

    public boolean isSHowbanner(){
        return mIsShowBanner;
    }

    /**
     * Measures a throwaway SMART_BANNER and overwrites mHeightBanner with a different scale than
     * the load callbacks use: the 1200-unit screen height. Example: 150 px on a 1920 px screen
     * gives 150*1200/1920 = 93.
     */
    public int getHeightBanner(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;
        AdView banner = new AdView(mActivity);
        banner.setAdSize(AdSize.SMART_BANNER);
        AdSize bannerAdSize = banner.getAdSize();
        int bannerHeight = bannerAdSize.getHeightInPixels(mActivity);
        mHeightBanner = bannerHeight * 1200 / height;
        return mHeightBanner;
    }

    /**
     * Lifecycle forwarding covers only the native view; the banner and interstitials are not
     * resumed here.
     */
    public void onResume(){
        if (mNativeAdView != null) {
            mNativeAdView.resume();
        }
    }

    /**
     * Pauses only the native view; the banner is left running.
     */
    public void onPause(){
        if (mNativeAdView != null) {
            mNativeAdView.pause();
        }
    }

    /**
     * Nulls the field and resets mStateLoadNative, so the next loadNativeIfNeed builds a new view.
     */
    public void onDestroy(){
        // Only the native view is released; the banner and interstitial fields keep their current
        // values.
        if (mNativeAdView != null) {
            mNativeAdView.destroy();
            mNativeAdView = null;
            mStateLoadNative = 0;
        }
    }
}
