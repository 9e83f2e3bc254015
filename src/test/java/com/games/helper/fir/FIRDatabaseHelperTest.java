package com.games.helper.fir;

import android.os.Looper;

import com.games.Engine;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        FirebaseDatabase.getInstance().getReference().setValue(null);
        FIRDatabaseHelper.getIdxShowAds();
        Engine.received();

        Map<String, Object> noti = new HashMap<>();
        noti.put("state", 1);
        noti.put("title", "Event");
        noti.put("message", "Double gold today");
        noti.put("link", "http://example.com/e");
        noti.put("txtyes", "Go");
        Engine.calls.clear();
        FirebaseDatabase.getInstance().getReference("noti_game/android").setValue(noti);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Collections.emptyList(), Engine.calls);
        assertEquals(Collections.singletonList("onNoti(1, Event, Double gold today, http://example.com/e, Go)"),
                Engine.received("onNoti"));
    }
}
