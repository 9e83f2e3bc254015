/*
 * Wraps Facebook Audience Network banner, interstitial, gift and native ads behind one shared
 * instance and reports each outcome to AdsHelper. Most ad objects and views are held in static
 * fields, so each load replaces the previous object, and each listener nulls its field on
 * dismissal or error so that a later call can load again. Banner and native views are added to the
 * activity inside their own full-screen RelativeLayout wrapper, and are removed along with that
 * wrapper. The ids (BannerId, NativeId, FullId) must be set before the matching load or show is
 * called.
 */
package com.games.helper.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.games.activity.GameActivity;

/**
 * Singleton around the Facebook Audience Network ads. mActivity is read from
 * GameActivity.appActivity on each getInstance, so that field must already be set by then.
 */
public class FBAds {
    private static GameActivity mActivity = GameActivity.appActivity;
    private static FBAds mInstance = null;

    /**
     * Only one banner exists at a time; each banner show and hideBanner tear this one down before
     * anything else is done.
     */
    private static AdView adViewBannerFB = null;
    /**
     * mStartView, mFullView and mGiftView are null when nothing is pending or ready; the listeners
     * reset them to null after dismissal or an error.
     */
    private static InterstitialAd mStartView = null;
    private static InterstitialAd mFullView = null;
    private static InterstitialAd mGiftView = null;
    private static NativeAd mNativeAd = null;
    /**
     * Created once by the first successful showNative and reused after that, so later calls only
     * move it and make it visible.
     */
    private static View mNativeAdView = null;


    /**
     * Placement ids start empty, and every loader reads them at call time. FullId is used for the
     * start, full and gift interstitials alike.
     */
    public String BannerId = "";
    public String NativeId = "";
    public String FullId = "";
    /**
     * mIsShowBanner and mHeightBanner are set only by a banner's onAdLoaded, and cleared by
     * onError or hideBanner; callers read them through isSHowbanner and getHeightBanner.
     */
    private boolean mIsShowBanner = false;
    private boolean mStateShowBanner = false;
    private int mHeightBanner = 0;

    /**
     * Native load state: 0 means nothing loaded or the last load failed, 2 means a request is in
     * flight, and 1 means loaded. loadNativeIfNeed only acts on 0.
     */
    private int mStatusLoadNative = 0;
    /**
     * Set to 1 by showNative and back to 0 by hideNative and releaseNative.
     */
    private int mStatusShowNative = 0;


    /**
     * Refreshes mActivity on every call, so the activity used by later loads follows
     * GameActivity.appActivity and not the value present when the class was loaded.
     */
    public static FBAds getInstance() {
        mActivity = GameActivity.appActivity;
        if (mInstance == null)
            mInstance = new FBAds();
        return mInstance;
    }

    private FBAds() {

    }

    /**
     * A non-null mFullView means a request is pending or an ad is ready, so no second request is
     * started in either case.
     */
    public void loadFullIfNeed() {
        if (mFullView == null) {
            loadFull();
        }
    }

    /**
     * Unlike loadFull, this interstitial shows itself as soon as it loads, so the caller gets an
     * ad in one step at the cost of waiting for the network.
     */
    private void loadStart() {
        mStartView = new InterstitialAd(mActivity, this.FullId);

        InterstitialAdListener eventStartView = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_FB);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_FB);
                // Clearing the field after dismissal drops the shown ad; each later start show
                // builds a new one.
                mStartView = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_START_FAIL, AdsHelper.ADS_TYPE_FB);
                // Reports ADS_S_START_FAIL for this error. The full interstitial's error handler
                // reports nothing.
                mStartView = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOAD_OK, AdsHelper.ADS_TYPE_FB);
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_DID_CLICK, AdsHelper.ADS_TYPE_FB);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        mStartView.setAdListener(eventStartView);

        mStartView.loadAd();
    }

    /**
     * Preloads the full interstitial without showing it. showFull later checks isAdLoaded, so
     * onAdLoaded needs no action here.
     */
    public void loadFull() {


        mFullView = new InterstitialAd(mActivity, this.FullId);

        InterstitialAdListener eventFullView = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_FB);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_FB);
                // Nulling here lets loadFullIfNeed start a fresh request after the ad has been
                // shown.
                mFullView = null;
            }

            // The field is cleared so that the next loadFullIfNeed or failed showFull retries, but
            // no failure is reported to AdsHelper from here.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                mFullView = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_DID_CLICK, AdsHelper.ADS_TYPE_FB);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        mFullView.setAdListener(eventFullView);

        mFullView.loadAd();
    }

    public void loadGiftIfNeed() {
        if (mGiftView == null) {
        }
    }

    /**
     * Loads and immediately shows a gift interstitial. onAdLoaded sets stateShow to ADS_S_COM, and
     * dismissal reports that value, then resets typeShow to 0 and stateShow to ADS_S_LOADFAIL.
     */
    public void loadGift() {

        // A new interstitial is created on every call and replaces any earlier gift ad held in the
        // field.
        mGiftView = new InterstitialAd(mActivity, this.FullId);
        InterstitialAdListener eventgiftView = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, AdsHelper.ADS_TYPE_FB);
                AdsHelper.getInstance().typeShow = 0;
                AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_LOADFAIL;
                mGiftView = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the gift request is handed to Admode instead, and the game gets
                // no gift report from this class.
                Admode.getInstance().showgift();
                mGiftView = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                ((InterstitialAd) ad).show();
                // Set after show() so that dismissal reports ADS_S_COM; had the load failed, this
                // line would not have run.
                AdsHelper.getInstance().stateShow = AdsHelper.ADS_S_COM;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        mGiftView.setAdListener(eventgiftView);

        mGiftView.loadAd();
    }


    /**
     * Skips the call while a load is in flight (2) or an ad is already loaded (1).
     */
    public void loadNativeIfNeed() {
        if (mStatusLoadNative == 0) {
            loadNative();
        }
    }

    public void loadNative() {
        // An existing NativeAd with its listener is reused and only loadAd is called again. A new
        // one is built only after onError or releaseNative has cleared the field.
        if (mNativeAd == null) {
            mNativeAd = new NativeAd(mActivity, this.NativeId);
            AdListener eventloadAdView = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    mStatusLoadNative = 0;
                    // The failed ad is destroyed and dropped, so the next loadNative builds a new
                    // NativeAd with a new listener.
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                        mNativeAd = null;
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    mStatusLoadNative = 1;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            mNativeAd.setAdListener(eventloadAdView);
        }
        mNativeAd.loadAd();
        // Marks the request as in flight, which stops loadNativeIfNeed from starting another until
        // a callback sets the state to 0 or 1.
        mStatusLoadNative = 2;
    }

    /**
     * Returns true when an ad is shown now or a start interstitial has been requested. When
     * isShowStart is false and no ready ad exists, it reports ADS_S_LOADFAIL, starts a load if
     * none is pending, and returns false.
     */
    public boolean showFull(boolean isShowStart) {
        if (mFullView != null && mFullView.isAdLoaded()) {
            mFullView.show();
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_WILL_SHOW, AdsHelper.ADS_TYPE_FB);
            return true;
        } else {
            if (isShowStart) {
                loadStart();
                return true;
            }
            AdsHelper.getInstance().javaOnshowFull(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_FB);
            loadFullIfNeed();
        }
        return false;
    }

    /**
     * Always true, because showGift loads and shows on demand without needing a preloaded ad.
     */
    public boolean isGiftForShow() {
        return true;
    }

    public boolean showGift() {
        loadGift();
        return true;
    }


    /**
     * Shows the native ad at posy only when a load has finished. Otherwise it reports
     * ADS_S_LOADFAIL and triggers a load, and the caller must call again later.
     */
    public void showNative(int posy) {
        mStatusShowNative = 1;
        if (mStatusLoadNative == 1 && mNativeAd != null) {
            if (mNativeAdView == null) {
                // The first show renders the ad at the HEIGHT_300 template, wraps it in a
                // full-screen layout and attaches it to the activity. Later shows reuse that view.
                mNativeAdView = NativeAdView.render(mActivity, mNativeAd, NativeAdView.Type.HEIGHT_300);
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeLayout.addView(mNativeAdView, viewParams);
                mActivity.addContentView(relativeLayout, wrapperParams);
            } else {
                mNativeAdView.setVisibility(View.VISIBLE);
            }

            // posy and h1200 are in units of a 1200-high screen; y is in pixels
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int h2 = metrics.heightPixels;
            int h1200 = 480000 / h2;
            // Worked example: on a 1920-pixel-high screen h1200 = 480000 / 1920 = 250, so for posy
            // 100, y = (1200 - 100 - 250) * 1920 / 1200 = 1360 pixels from the top.
            int y = (1200 - posy - h1200) * h2 / (1200);

            mNativeAdView.setVisibility(View.VISIBLE);

            // New layout params are applied on every show, so the top margin follows the latest
            // posy even when the view is reused.
            RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            viewParams.setMargins(0, y, 0, 0);
            mNativeAdView.setLayoutParams(viewParams);
            // The second argument here is h1200, while the failure branch passes ADS_TYPE_FB in
            // the same position.
            AdsHelper.getInstance().javaOnshowNative(AdsHelper.ADS_S_WILL_SHOW, h1200);
        } else {
            AdsHelper.getInstance().javaOnshowNative(AdsHelper.ADS_S_LOADFAIL, AdsHelper.ADS_TYPE_FB);
            loadNativeIfNeed();
        }
    }

    /**
     * The view stays attached and is only made invisible, so a later showNative can reuse it.
     * ADS_S_DID_DIS is reported only if it was visible, so repeated hides report once.
     */
    public void hideNative() {
        mStatusShowNative = 0;
        if (mNativeAdView != null) {
            if (mNativeAdView.getVisibility() == View.VISIBLE) {
                AdsHelper.getInstance().javaOnshowNative(AdsHelper.ADS_S_DID_DIS, AdsHelper.ADS_TYPE_FB);
            }
            mNativeAdView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Detaches the view and then its wrapper from the root, destroys the NativeAd and resets both
     * states, so the next showNative or loadNativeIfNeed starts from scratch.
     */
    public void releaseNative() {
        mStatusShowNative = 0;
        mStatusLoadNative = 0;
        if (mNativeAdView != null) {
            mNativeAdView.setVisibility(View.INVISIBLE);
            ViewGroup wrapper = (ViewGroup) mNativeAdView.getParent();
            if (wrapper != null) {
                wrapper.removeView(mNativeAdView);
                // mNativeAdView is cleared only when it had a parent, so a view that was never
                // attached stays referenced.
                mNativeAdView = null;
                ViewGroup rootView = (ViewGroup) wrapper.getParent();
                if (rootView != null) {
                    rootView.removeView(wrapper);
                }
            }
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }


    /**
     * All view work runs on the UI thread; any old banner and its wrapper are removed and
     * destroyed before a new bottom banner is built.
     */
    public void showBanerBottom() {
        mStateShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (adViewBannerFB != null) {
                    adViewBannerFB.setVisibility(View.GONE);
                    ViewGroup wrapper = (ViewGroup) adViewBannerFB.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerFB);
                        adViewBannerFB.destroy();
                        adViewBannerFB = null;
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }


                DisplayMetrics metrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The banner slot is two thirds of the screen width, for example 720 pixels on a
                // 1080-pixel-wide screen. 480 is used if the metrics report a width of 0.
                int w = metrics.widthPixels * 2 / 3;
                if (w == 0) w = 480;


                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeLayout.setVisibility(View.VISIBLE);
                mActivity.addContentView(relativeLayout, wrapperParams);

                int h = metrics.heightPixels;
                // Clears any top alignment so that only the bottom and centre rules place the
                // banner.
                viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                viewParams.setMargins(0, 0, 0, 0);


                adViewBannerFB = new AdView(mActivity, BannerId, AdSize.BANNER_320_50);
                relativeLayout.addView(adViewBannerFB, viewParams);
                adViewBannerFB.loadAd();

                adViewBannerFB.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error the banner request is passed to Admode, and the height and
                        // shown flags are cleared.
                        Admode.getInstance().showBanerBottom();
                        mHeightBanner = 0;
                        mIsShowBanner = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adViewBannerFB.requestLayout();
                        // Heights are scaled by the pixel height read before loading. For example,
                        // at h = 1600 the game is told 16000 / 1600 = 10, while mHeightBanner
                        // becomes 28800 / 1600 = 18.
                        int h1200 = 16000 / h;
                        AdsHelper.getInstance().javaOnshowBanner(AdsHelper.ADS_S_LOAD_OK, h1200);
                        mHeightBanner = 28800 / h;
                        mIsShowBanner = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        });
    }

    /**
     * Same teardown and rebuild as showBanerBottom, with the same width rule and load callbacks.
     * It differs in its layout rules, and on error it falls back to Admode.showBannerTop.
     */
    public void showBannerTop() {
        mStateShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (adViewBannerFB != null) {
                    adViewBannerFB.setVisibility(View.GONE);
                    ViewGroup wrapper = (ViewGroup) adViewBannerFB.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerFB);
                        adViewBannerFB.destroy();
                        adViewBannerFB = null;
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }

                DisplayMetrics metrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int w = metrics.widthPixels * 2 / 3;


                if (w == 0) w = 480;

                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
                viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                viewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

                int h = metrics.heightPixels;
                viewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                relativeLayout.setVisibility(View.VISIBLE);
                mActivity.addContentView(relativeLayout, wrapperParams);

                adViewBannerFB = new AdView(mActivity, BannerId, AdSize.BANNER_320_50);
                relativeLayout.addView(adViewBannerFB, viewParams);
                adViewBannerFB.loadAd();

                adViewBannerFB.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Admode.getInstance().showBannerTop();
                        mHeightBanner = 0;
                        mIsShowBanner = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adViewBannerFB.requestLayout();
                        int h1200 = 16000 / h;
                        AdsHelper.getInstance().javaOnshowBanner(AdsHelper.ADS_S_LOAD_OK, h1200);
                        mHeightBanner = 28800 / h;
                        mIsShowBanner = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        });

    }

    /**
     * Flags are cleared at once on the calling thread, while view removal is posted to the UI
     * thread. The banner is destroyed, so a load still in flight reports nothing, and the wrapper
     * is removed too, so the next show builds a fresh layout.
     */
    public void hideBanner() {
        mStateShowBanner = false;
        mHeightBanner = 0;
        mIsShowBanner = false;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (adViewBannerFB != null) {
                    adViewBannerFB.setVisibility(View.GONE);
                    ViewGroup wrapper = (ViewGroup) adViewBannerFB.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerFB);
                        adViewBannerFB.destroy();
                        adViewBannerFB = null;

                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
            }
        });
    }

    /**
     * True only between a banner's successful load and the next hideBanner or banner error.
     */
    public boolean isSHowbanner() {
        return mIsShowBanner;
    }

    public int getHeightBanner() {
        return mHeightBanner;
    }

}
