package com.games.helper.game;

import android.app.Activity;
import android.content.Intent;

import com.games.Engine;
import com.games.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    @Test
    public void smsComposerResultReachesTheEngine() {
        GameActivity activity = Engine.launch();
        GameHelper.guiti("5551234", "Join me");

        ShadowActivity.IntentForResult sms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
        assertEquals("smsto:5551234", sms.intent.getDataString());
        assertEquals("Join me", sms.intent.getStringExtra("sms_body"));
        shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("onguiti(1)"), Engine.received("onguiti"));
    }
}
