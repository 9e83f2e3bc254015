package com.games.activity;

import android.provider.Settings;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void launchHandsThePhoneIdAndNotificationIdsOn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "phone-42");
        GameActivity activity = Engine.launch();

        assertTrue(Engine.received().contains("nativeSetPhoneID(phone-42)"));
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        assertEquals(R.mipmap.ic_launcher, prefs.getInt(Config.icId, 0));
        assertEquals(R.layout.layout_custome_notify, prefs.getInt(Config.layoutId, 0));
        assertEquals(R.id.noti_content, prefs.getInt(Config.noti_contentId, 0));
        boolean activated = false;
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
        assertEquals(Arrays.asList("nativeOnRedeemFeature(a:1,)", "nativeOnRedeemFeature(a:1,b:2,)"),
                Engine.received("nativeOnRedeemFeature"));
    }

    @Test
    public void gcmRegistrationIdIsStoredForGetGCMID() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Engine.launch();
        assertEquals("", GameHelper.getGCMID());

        Config.GCM_PROJECT_NUMBER = "4711";
        try {
            GameActivity activity = Engine.launch();
            assertEquals(GoogleCloudMessaging.getInstance(activity).register("4711"), GameHelper.getGCMID());
        } finally {
            Config.GCM_PROJECT_NUMBER = "";
        }
    }
}
