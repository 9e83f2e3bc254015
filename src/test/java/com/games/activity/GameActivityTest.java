/*
 * Launches GameActivity through Engine and checks what its start-up hands on: the phone id to the
 * engine, notification resource ids to PreferenceHelper, Facebook app activation in the log, Batch
 * offer redemption and the GCM registration id. The last test checks the device-id fallback, the
 * URL and store intents, and the Wi-Fi MAC address. It reads them through static GameActivity
 * methods that act on the activity launch created.
 */
package com.games.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.games.Engine;
import com.games.config.Config;
import com.games.utils.preference.PreferenceHelper;
import com.tower.defense.king.legend.R;

import com.batch.android.Batch;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.games.helper.game.GameHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void launchHandsThePhoneIdAndNotificationIdsOn() {
        // Set before launch, because the activity reads the Android id while it is being created.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "phone-42");
        GameActivity activity = Engine.launch();

        assertTrue(Engine.received().contains("nativeSetPhoneID(phone-42)"));
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        // Each read uses 0 as its default, so a pass shows that the activity stored the value.
        assertEquals(R.mipmap.ic_launcher, prefs.getInt(Config.icId, 0));
        assertEquals(R.layout.layout_custome_notify, prefs.getInt(Config.layoutId, 0));
        assertEquals(R.id.noti_content, prefs.getInt(Config.noti_contentId, 0));
        boolean activated = false;
        // Activation is visible only as an info-level AppEventsLogger log line starting with
        // activateApp.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            activated |= item.type == Log.INFO && item.msg.startsWith("activateApp");
        }
        assertTrue(activated);
    }

    @Test
    public void redeemedOfferReachesTheEngineFeatureByFeature() {
        Engine.launch();
        Batch.Unlock.getUnlockListener().onRedeemAutomaticOffer(
                new Offer(Arrays.asList(new Feature("a", "1"), new Feature("b", "2"))));
        // Each feature is sent together with the features before it, each followed by a comma:
        // first "a:1," then "a:1,b:2,".
        assertEquals(Arrays.asList("nativeOnRedeemFeature(a:1,)", "nativeOnRedeemFeature(a:1,b:2,)"),
                Engine.received("nativeOnRedeemFeature"));
    }

    @Test
    public void gcmRegistrationIdIsStoredForGetGCMID() throws Exception {
        // Runs AsyncTask work on the calling thread, so registration finishes within launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Engine.launch();
        // With Config's empty project number, no registration id is stored and getGCMID returns an
        // empty string.
        assertEquals("", GameHelper.getGCMID());

        // The static config is changed for one launch and restored in finally, so later tests see
        // the empty number again.
        Config.GCM_PROJECT_NUMBER = "4711";
        try {
            GameActivity activity = Engine.launch();
            // Expects a second register call with the same number to return the id the launch
            // stored.
            assertEquals(GoogleCloudMessaging.getInstance(activity).register("4711"), GameHelper.getGCMID());
        } finally {
            Config.GCM_PROJECT_NUMBER = "";
        }
    }

    @Test
    public void deviceIdFallsBackToAndroidIdAndUrlsOpen() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-7");
        // Without the phone-state permission the telephony device id can't be read, so
        // getDeviceId_2 falls back to the Android id.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        GameActivity activity = Engine.launch();
        assertEquals("android-7", GameActivity.getDeviceId_2());

        GameActivity.openUrl("http://example.com/news");
        // getNextStartedActivity takes started intents in order, so each check reads the one
        // started just before it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/news", opened.getDataString());
        GameActivity.openStorePage();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // getMac reads the connection info when it is called, so setting it after launch still
        // counts.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifi);
        assertEquals("aa:bb:cc:dd:ee:ff", GameActivity.getMac());
    }
}
