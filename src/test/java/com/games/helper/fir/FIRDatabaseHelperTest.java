/*
 * Drives FIRDatabaseHelper through Robolectric's FirebaseDatabase and checks which engine
 * callbacks Engine.received reports. Each test launches the game through Engine, clears the
 * database root and writes nodes. The first test writes a notification node after getIdxShowAds
 * has subscribed. It expects nothing in Engine.calls after one main-looper task, and expects the
 * onNoti call only when Engine.received is asked. The second test writes config nodes before
 * subscribing, then shows that removing or corrupting one field produces no further callbacks.
 */
package com.games.helper.fir;

import android.os.Looper;

import com.games.Engine;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FIRDatabaseHelperTest {

    @Test
    public void notificationNodeReachesTheEngineOnTheGLThread() {
        Engine.launch();
        // Clearing the root first means the listeners start from an empty tree, so only the values
        // written below can trigger callbacks.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FIRDatabaseHelper.getIdxShowAds();
        // Engine.received runs once before the notification is written, so whatever subscribing to
        // the empty tree reported is handled first; Engine.calls is then cleared below.
        Engine.received();

        Map<String, Object> noti = new HashMap<>();
        noti.put("state", 1);
        noti.put("title", "Event");
        noti.put("message", "Double gold today");
        noti.put("link", "http://example.com/e");
        noti.put("txtyes", "Go");
        Engine.calls.clear();
        FirebaseDatabase.getInstance().getReference("noti_game/android").setValue(noti);
        // One main-looper task lets the database listener fire. The assertions expect Engine.calls
        // to stay empty, and the onNoti call, with its fields in the order state, title, message,
        // link, txtyes, to show up only through Engine.received("onNoti").
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Collections.emptyList(), Engine.calls);
        assertEquals(Collections.singletonList("onNoti(1, Event, Double gold today, http://example.com/e, Go)"),
                Engine.received("onNoti"));
    }

    @Test
    public void configNodesReachTheEngineAndIncompleteOnesAreSkipped() {
        Engine.launch();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference().setValue(null);
        Map<String, Object> config = new HashMap<>();
        config.put("base64_key", "key");
        config.put("enable_iap", 1);
        config.put("iavn", 2);
        config.put("sms_sytax", "SMS GOLD");
        // The step lists are expected to pass through unchanged as "1,3,5" and "2,4", while
        // delta_time_show_gift of 30 is expected as 30000 in onGetStepShowAds, that is 30 times
        // 1000.
        config.put("step_show_ads", "1,3,5");
        config.put("step_show_native", "2,4");
        config.put("count_show_gift_day", 5);
        config.put("delta_time_show_gift", 30);
        database.getReference("game_config/android").setValue(config);
        Map<String, Object> iavn = new HashMap<>();
        iavn.put("kmoney", 1000);
        iavn.put("gold", "10");
        iavn.put("gear", "20");
        iavn.put("fuel", "30");
        iavn.put("chip", "40");
        iavn.put("priveHero", 50);
        database.getReference("iavn_config").setValue(iavn);
        // Both nodes already exist when the listeners attach, and the three matching calls are
        // expected in this order: step config, IA state, then the iavn values.
        FIRDatabaseHelper.getIdxShowAds();
        assertEquals(Arrays.asList("onGetStepShowAds(1,3,5, 2,4, 5, 30000)", "onGetStateIA(1, 2, SMS GOLD)",
                "onIAVNConfig(1000, 10, 20, 30, 40, 50)"), Engine.received("onG", "onI"));

        Engine.calls.clear();
        // A game_config node missing count_show_gift_day and an iavn_config node whose priveHero
        // is the string "fifty" are each expected to produce no callback at all, rather than one
        // filled with defaults.
        database.getReference("game_config/android/count_show_gift_day").setValue(null);
        database.getReference("iavn_config/priveHero").setValue("fifty");
        assertEquals(Collections.emptyList(), Engine.received("onG", "onI"));
    }
}
