/*
 * Drives AdsHelper the way the engine does and checks the codes each network reports through
 * onShowFull, onShowGift, onShowNative and onShowBanner. launch resets the app through
 * Engine.launch, initializes the ads with one unit string plus Unity and Chartboost ids, and runs
 * the start-up work. shown clears the recorded calls, runs an action and keeps one callback's
 * calls, so each assertion sees only what that action caused.
 */
package com.games.helper.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.games.Engine;
import com.games.activity.GameActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 5: the engine's ad calls through AdsHelper, each network's success and failure paths. */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    /**
     * The typeAds values the engine receives; the expected strings carry them as 0, 1, 2 and 3.
     */
    private static final int ADMOB = AdsHelper.ADS_TYPE_ADMODE, FB = AdsHelper.ADS_TYPE_FB,
            UNITY = AdsHelper.ADS_TYPE_UNITY, CHARTBOOST = AdsHelper.ADS_TYPE_CHARTBOOST;

    private static Activity launch(String unit, String unityId, String chartboostId) {
        Activity activity = Engine.launch();
        // The unit string fills the seven positions after the app id, the Unity id comes next, and
        // chartboostId fills the last two.
        AdsHelper.init("admob-app", unit, unit, unit, unit, unit, unit, unit, unityId, chartboostId, chartboostId);
        // Runs init's queued work now, so its callbacks don't appear in the first shown() result.
        Engine.received();
        return activity;
    }

    /** What the engine receives of one callback while the action and all it starts run. */
    private static List<String> shown(String callback, Runnable action) {
        // Clearing first leaves only what the action triggers. received then runs the looper for
        // one second, so asynchronous callbacks are included.
        Engine.calls.clear();
        action.run();
        return Engine.received(callback);
    }

    private static List<String> list(String... calls) {
        return Arrays.asList(calls);
    }

    @Test
    public void initStartsAdMobAndCachesAChartboostInterstitial() {
        launch("unit", "unity", "cb");
        // The first MobileAds log entry shows that init passed the app id on.
        assertEquals("initialize admob-app", ShadowLog.getLogsForTag("MobileAds").get(0).msg);
        assertTrue(Chartboost.hasInterstitial("Default"));
    }

    @Test
    public void admobFull() {
        launch("unit", "unity", "cb");
        // A first show with nothing loaded reports 0. The second show, made after the load,
        // reports 2 and then 7 within one action.
        assertEquals(list("onShowFull(0, 0)"), shown("onShowFull", () -> AdsHelper.showAdFull(ADMOB, false)));
        assertEquals(list("onShowFull(2, 0)", "onShowFull(7, 0)"),
                shown("onShowFull", () -> AdsHelper.showAdFull(ADMOB, false)));
        // Passing true reports 1 before the same 2 and 7.
        assertEquals(list("onShowFull(1, 0)", "onShowFull(2, 0)", "onShowFull(7, 0)"),
                shown("onShowFull", () -> AdsHelper.showAdFull(ADMOB, true)));
        AdsHelper.loadFullIfNeed(ADMOB);
        Engine.received();
        // After loadFullIfNeed, the unknown type 42 still shows the loaded AdMob interstitial and
        // reports type 0.
        assertEquals(list("onShowFull(2, 0)", "onShowFull(7, 0)"), shown("onShowFull", () -> AdsHelper.showAdFull(42, false)));
    }

    @Test
    public void facebookFull() {
        launch("unit", "unity", "cb");
        assertEquals(list("onShowFull(0, 1)"), shown("onShowFull", () -> AdsHelper.showAdFull(FB, false)));
        // showFull reports 2 and the interstitial's own display callback reports it again.
        assertEquals(list("onShowFull(2, 1)", "onShowFull(2, 1)", "onShowFull(7, 1)"),
                shown("onShowFull", () -> AdsHelper.showAdFull(FB, false)));
        assertEquals(list("onShowFull(1, 1)", "onShowFull(2, 1)", "onShowFull(7, 1)"),
                shown("onShowFull", () -> AdsHelper.showAdFull(FB, true)));
    }

    @Test
    public void unityAndChartboostFullNeedTheirIds() {
        // With empty Unity and Chartboost ids, each network reports 0 for its type. A second
        // launch with ids, which are passed only to init, lets both report 2.
        launch("unit", "", "");
        assertEquals(list("onShowFull(0, 2)"), shown("onShowFull", () -> AdsHelper.showAdFull(UNITY, false)));
        assertEquals(list("onShowFull(0, 3)"), shown("onShowFull", () -> AdsHelper.showAdFull(CHARTBOOST, false)));
        launch("unit", "unity-game-1", "cb");
        assertEquals(list("onShowFull(2, 2)"), shown("onShowFull", () -> AdsHelper.showAdFull(UNITY, false)));
        assertEquals(list("onShowFull(2, 3)"), shown("onShowFull", () -> AdsHelper.showAdFull(CHARTBOOST, false)));
    }

    @Test
    public void giftsPerNetwork() {
        launch("unit", "unity", "cb");
        // A gift counts as available right after launch.
        assertTrue(AdsHelper.isGiftForShow());
        assertEquals(list("onShowGift(5, 0)"), shown("onShowGift", () -> AdsHelper.showGift(ADMOB)));
        assertEquals(list("onShowGift(5, 1)"), shown("onShowGift", () -> AdsHelper.showGift(FB)));
        assertEquals(list("onShowGift(5, 2)"), shown("onShowGift", () -> AdsHelper.showGift(UNITY)));
        // Chartboost reports 0 on its first gift request and 5 on the next, while the other three
        // networks report 5 on their first request.
        assertEquals(list("onShowGift(0, 3)"), shown("onShowGift", () -> AdsHelper.showGift(CHARTBOOST)));
        assertEquals(list("onShowGift(5, 3)"), shown("onShowGift", () -> AdsHelper.showGift(CHARTBOOST)));
    }

    @Test
    public void giftClosedBeforeItsEndAndGiftWhileTheNextFailsToCache() {
        Activity activity = launch("unit", "unity", "cb");
        // The viewer closes the AdMob video after it loads, before its reward.
        assertEquals(list("onShowGift(4, 0)"), shown("onShowGift", () -> {
            AdsHelper.showGift(ADMOB);
            RewardedVideoAd video = Admode.getInstance().mGiftView;
            // The ad's listener is read by reflection, so the test can call its callbacks itself.
            RewardedVideoAdListener viewer = ReflectionHelpers.getField(video, "listener");
            // Detaching the listener stops the ad from firing its own callbacks, so only the
            // manual loaded-then-closed sequence runs and reports 4.
            video.setRewardedVideoAdListener(null);
            viewer.onRewardedVideoAdLoaded();
            viewer.onRewardedVideoAdClosed();
        }));
        // The first Chartboost request, which reports 0, is run and drained here, so the request
        // below is the second one.
        AdsHelper.showGift(CHARTBOOST);
        Engine.received();
        // The Chartboost session ends while the cached video plays, so the next one fails to cache.
        assertEquals(list("onShowGift(5, 3)"), shown("onShowGift", () -> {
            AdsHelper.showGift(CHARTBOOST);
            Chartboost.startWithAppId(activity, "", "");
        }));
    }

    @Test
    public void giftsWithoutAdUnits() {
        // An empty unit leaves AdMob and Facebook without ad units, while Unity and Chartboost
        // keep their ids.
        launch("", "unity", "cb");
        // With no gift unit, AdMob reports 0.
        assertEquals(list("onShowGift(0, 0)"), shown("onShowGift", () -> AdsHelper.showGift(ADMOB)));
        // Setting a unit afterwards gives the Facebook-to-AdMob handover something to load.
        Admode.getInstance().GiftId = "gift-unit";
        // The Facebook gift fails to load and hands the gift to AdMob.
        assertEquals(list("onShowGift(5, 0)"), shown("onShowGift", () -> AdsHelper.showGift(FB)));
    }

    @Test
    public void nativeAds() {
        Activity activity = launch("unit", "unity", "cb");
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The expected height scales the ad's pixel height to a screen 1200 high, using integer
        // division. For example, a 250-pixel rectangle on a 1920-pixel screen gives 1200 × 250 /
        // 1920 = 156. Facebook's expected value is 480000 divided by the screen height.
        int admobHeight = 1200 * AdSize.MEDIUM_RECTANGLE.getHeightInPixels(activity) / metrics.heightPixels;
        for (int type : new int[]{ADMOB, FB}) {
            int height = type == ADMOB ? admobHeight : 480000 / metrics.heightPixels;
            // The first call reports 0 with the type. The second reports 2 with the scaled height
            // in place of the type.
            assertEquals(list("onShowNative(0, " + type + ")"),
                    shown("onShowNative", () -> AdsHelper.showNative(type, 300)));
            assertEquals(list("onShowNative(2, " + height + ")"), shown("onShowNative", () -> AdsHelper.showNative(type, 300)));
            // Hiding reports 7 with the type once; a second hide reports nothing.
            assertEquals(list("onShowNative(7, " + type + ")"), shown("onShowNative", AdsHelper::hideNative));
            assertEquals(list(), shown("onShowNative", AdsHelper::hideNative));
        }
    }

    @Test
    public void nativeAdFollowsARecreatedActivity() {
        launch("unit", "unity", "cb");
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class).setup();
        AdsHelper.showNative(ADMOB, 300);
        Engine.received();
        // Once the activity that showed the native ad is destroyed and another is created, the
        // next request starts over with 0. The new ad view belongs to the new activity.
        first.pause().stop().destroy();
        GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(list("onShowNative(0, 0)"), shown("onShowNative", () -> AdsHelper.showNative(ADMOB, 300)));
        assertTrue(shown("onShowNative", () -> AdsHelper.showNative(ADMOB, 300)).get(0).startsWith("onShowNative(2, "));
        assertSame(second, Admode.getInstance().mNativeAdView.getContext());
    }

    /**
     * Searches the view tree depth-first for the first AdView and returns null when none is
     * attached.
     */
    private static AdView banner(View view) {
        if (view instanceof AdView) return (AdView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void bannerTopAndBottom() {
        Activity activity = launch("unit", "unity", "cb");
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        View content = activity.findViewById(android.R.id.content);
        for (int gravity : new int[]{0, 1}) {
            AdSize size = gravity == 0 ? AdSize.SMART_BANNER : AdSize.BANNER;
            // The reported value is the banner's pixel height scaled to a screen 320 high. Gravity
            // 0 expects a smart banner and gravity 1 a standard banner.
            assertEquals(list("onShowBanner(1, " + size.getHeightInPixels(activity) * 320 / screen + ")"),
                    shown("onShowBanner", () -> AdsHelper.showBanner(gravity)));
            assertSame(size, banner(content).getAdSize());
            assertTrue(AdsHelper.isSHowbanner());
        }
        // getHeightBanner expects the smart banner's height scaled to 1200, even though the
        // standard banner was shown last. For example, 150 px on a 1920-pixel screen gives 150 ×
        // 1200 / 1920 = 93.
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity) * 1200 / screen, AdsHelper.getHeightBanner());
        AdsHelper.hideBanner();
        Engine.received();
        assertFalse(AdsHelper.isSHowbanner());
        // Hiding removes the AdView from the content view altogether.
        assertNull(banner(content));
        // A Facebook banner hidden before it loads reports nothing.
        FBAds.getInstance().showBanerBottom();
        assertEquals(list(), shown("onShowBanner", FBAds.getInstance()::hideBanner));
        // The banner counts as not shown, because it never loaded before being hidden.
        assertFalse(FBAds.getInstance().isSHowbanner());
    }
}
