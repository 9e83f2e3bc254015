package com.games.helper.ads;

import com.games.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    private static void init(String unityId) {
        AdsHelper.init("admob-app", "banner-unit", "native-unit", "full-unit", "gift-unit",
                "fb-banner", "fb-native", "fb-full", unityId, "cb-app", "cb-sign");
        Engine.received();
        Engine.calls.clear();
    }

    @Test
    public void unityShowsOnlyWithAGameId() {
        Engine.launch();
        init("");
        AdsHelper.showAdFull(AdsHelper.ADS_TYPE_UNITY, false);
        assertEquals(Collections.singletonList("onShowFull(0, 2)"), Engine.received("onShowFull"));

        init("unity-game-1");
        AdsHelper.showAdFull(AdsHelper.ADS_TYPE_UNITY, false);
        assertEquals(Collections.singletonList("onShowFull(2, 2)"), Engine.received("onShowFull"));
    }
}
