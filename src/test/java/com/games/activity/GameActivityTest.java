package com.games.activity;

import android.provider.Settings;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.games.Engine;
import com.games.config.Config;
import com.games.utils.preference.PreferenceHelper;
import com.tower.defense.king.legend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
}
