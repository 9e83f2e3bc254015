/*
 * Shadows in the nested classes replace the project's native methods, so calls that would go to
 * the game engine pass through record instead. record appends one text line per call to the shared
 * calls list. Tests start through launch, which clears that list, resets the singletons' static
 * fields by reflection, builds GameActivity and then points their mActivity fields at the new
 * activity. received runs the main looper before the list is read, so queued work has reached the
 * engine by then.
 */
package com.games;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import com.draralix.extensions.AppGratisBatch;
import com.draralix.extensions.InApps;
import com.games.activity.GameActivity;
import com.games.helper.ads.Admode;
import com.games.helper.ads.AdsHelper;
import com.games.helper.ads.ChartboostHelper;
import com.games.helper.ads.FBAds;
import com.games.helper.ads.UnityAdsHeler;
import com.games.helper.fir.FIRDatabaseHelper;
import com.games.helper.fir.FIRLogHelper;
import com.games.helper.game.GGHelper;
import com.games.helper.game.GameHelper;
import com.google.example.games.basegameutils.PlayServises;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game engine's native side: every native method of the project is shadowed and each
 * call is recorded as "name(arg, arg)", as the engine would receive it.
 */
public final class Engine {
    /**
     * Shared by all tests in the process. launch clears it and AdsHelperTest clears it directly,
     * so it holds the calls since the last clear, in the order they arrived.
     */
    public static final List<String> calls = new ArrayList<>();

    private Engine() {
    }

    /**
     * For example, record("onShowFull", 2, 0) gives "onShowFull(2, 0)". Arguments go through
     * StringBuilder.append, so null prints as null and a float 0.99f prints as 0.99.
     */
    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            // No separator is written before the first argument, and a call with no arguments
            // gives "name()".
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }

    /**
     * Android starts the game in a new process: create, start, resume; the engine has received
     * nothing before. Robolectric keeps static fields from test to test, so the singletons'
     * objects (their instance, activity, ads and client) are dropped first, as a new process
     * would have them, and point at the new activity.
     */
    public static GameActivity launch() {
        return launch(null);
    }

    /** As launch(), started by intent (such as a tapped notification's). */
    public static GameActivity launch(Intent intent) {
        // Cleared before building, so calls left by a previous test are not counted toward this
        // launch.
        calls.clear();
        // With all set to true, every matching static field is nulled, mActivity included.
        // Creating the activity then builds fresh singleton objects.
        dropSingletons(null, true);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // The second pass, with all set to false, only sets mActivity fields. They point at the
        // new activity while the objects built during setup are kept.
        dropSingletons(activity, false);
        // Runs the work queued during create, start and resume, so the launch's own calls are
        // already recorded. They stay in calls until the next clear.
        received();
        return activity;
    }

    private static void dropSingletons(GameActivity activity, boolean all) {
        try {
            for (Class<?> singleton : new Class<?>[]{Admode.class, AdsHelper.class, FBAds.class,
                    UnityAdsHeler.class, ChartboostHelper.class, FIRLogHelper.class, GameHelper.class,
                    GGHelper.class, PlayServises.class}) {
                for (Field field : singleton.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, non-final reference fields other than String are touched.
                    // Primitive and String fields keep their values, and final fields are left
                    // alone because they cannot be set this way.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                            && !field.getType().isPrimitive() && field.getType() != String.class) {
                        field.setAccessible(true);
                        // mActivity is set in both passes: to null in the first and to the new
                        // activity in the second.
                        if (field.getName().equals("mActivity")) {
                            field.set(null, activity);
                        } else if (all) {
                            field.set(null, null);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // After setAccessible this is not expected; wrapping it in an AssertionError fails the
            // test at once.
            throw new AssertionError(e);
        }
    }

    /**
     * Runs what the main looper (and so the "GL thread") has queued, and what is posted for the
     * next second, then returns the calls.
     */
    public static List<String> received() {
        // idleFor moves the paused main looper's clock ahead by one second and runs tasks due
        // within that time. Tasks posted for later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return calls;
    }

    /** The received calls of the native methods whose names start so, in order. */
    public static List<String> received(String... names) {
        // Filters by prefix, so "onShowFull" matches "onShowFull(2, 0)". The break adds each call
        // at most once, even when several names match it.
        List<String> named = new ArrayList<>();
        // Calling received first runs the queued work before filtering.
        for (String call : received()) {
            for (String name : names) {
                if (call.startsWith(name)) {
                    named.add(call);
                    break;
                }
            }
        }
        return named;
    }

    /**
     * Extends ShadowActivity, so the rest of GameActivity's shadow behavior stays in place while
     * the phone-id callback is recorded.
     */
    @Implements(GameActivity.class)
    public static class ActivityNatives extends ShadowActivity {
        @Implementation
        protected void nativeSetPhoneID(String phoneId) {
            record("nativeSetPhoneID", phoneId);
        }
    }

    @Implements(InApps.class)
    public static class InAppsNatives {
        @Implementation
        protected static void nativeResultDetails(boolean find, float cost, String costText, String id, String name, String title, String currency) {
            record("nativeResultDetails", find, cost, costText, id, name, title, currency);
        }

        @Implementation
        protected static void nativeResultPurchase(String result) {
            // The whole purchase outcome comes as one string, so tests compare it verbatim.
            record("nativeResultPurchase", result);
        }
    }

    @Implements(AppGratisBatch.class)
    public static class BatchNatives {
        @Implementation
        protected void nativeOnRedeemFeature(String param) {
            record("nativeOnRedeemFeature", param);
        }
    }

    @Implements(AdsHelper.class)
    public static class AdsNatives {
        @Implementation
        protected void enableAds(int state) {
            record("enableAds", state);
        }

        @Implementation
        protected void onShowFull(int state, int typeAds) {
            record("onShowFull", state, typeAds);
        }

        @Implementation
        protected void onShowNative(int state, int typeAds) {
            record("onShowNative", state, typeAds);
        }

        @Implementation
        protected void onShowBanner(int state, int typeAds) {
            record("onShowBanner", state, typeAds);
        }

        @Implementation
        protected void onShowGift(int state, int typeAds) {
            record("onShowGift", state, typeAds);
        }
    }

    /**
     * Records the values read from the Firebase database as they are handed on, with long and
     * String arguments printed as given.
     */
    @Implements(FIRDatabaseHelper.class)
    public static class DatabaseNatives {
        @Implementation
        protected void onGetStepShowAds(String listFull, String listNative, long countgift, long detalgift) {
            record("onGetStepShowAds", listFull, listNative, countgift, detalgift);
        }

        @Implementation
        protected void onGetStateIA(long enableiap, int iavn, String smssytax) {
            record("onGetStateIA", enableiap, iavn, smssytax);
        }

        @Implementation
        protected void onIAVNConfig(long kmoney, String gold, String gear, String fuel, String chip, long phero) {
            record("onIAVNConfig", kmoney, gold, gear, fuel, chip, phero);
        }

        @Implementation
        protected void onNoti(long state, String title, String message, String link, String txtyes) {
            record("onNoti", state, title, message, link, txtyes);
        }
    }

    @Implements(GGHelper.class)
    public static class LoginNatives {
        /**
         * Login results carry a state and account fields; tests see them as one line.
         */
        @Implementation
        protected void onLogin(int state, String id, String token, String email, String dis) {
            record("onLogin", state, id, token, email, dis);
        }
    }

    @Implements(GameHelper.class)
    public static class GameNatives {
        @Implementation
        protected void onguiti(int notProgress) {
            record("onguiti", notProgress);
        }

        /**
         * Records the query and answers 0, so code reading the app id gets a fixed value.
         */
        @Implementation
        protected int getMyAPPID() {
            record("getMyAPPID");
            return 0;
        }

        @Implementation
        protected void setTimeSubmit(long time) {
            record("setTimeSubmit", time);
        }

        @Implementation
        protected boolean isVersionHd() {
            record("isVersionHd");
            // Answers false, so the game takes its non-HD path under test.
            return false;
        }

        @Implementation
        protected void onChangeNetwork(int netType) {
            record("onChangeNetwork", netType);
        }
    }

    /**
     * Each Play Games callback becomes one recorded line, with or without an argument; for
     * example, "playConnected()".
     */
    @Implements(PlayServises.class)
    public static class PlayNatives {
        @Implementation
        protected void userDisplayName(String displayName) {
            record("userDisplayName", displayName);
        }

        @Implementation
        protected void userNickname(String nickname) {
            record("userNickname", nickname);
        }

        @Implementation
        protected void userId(String id) {
            record("userId", id);
        }

        @Implementation
        protected void activityConnectionSuspended() {
            record("activityConnectionSuspended");
        }

        @Implementation
        protected void activityConnectionFailed() {
            record("activityConnectionFailed");
        }

        @Implementation
        protected void playConnected() {
            record("playConnected");
        }

        @Implementation
        protected void playConnectionSuspended() {
            record("playConnectionSuspended");
        }

        @Implementation
        protected void playConnectFailed() {
            record("playConnectFailed");
        }
    }
}
