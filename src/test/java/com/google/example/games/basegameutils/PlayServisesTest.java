package com.google.example.games.basegameutils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.games.Engine;
import com.games.activity.GameActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the Play services connection as the engine drives it. */
@RunWith(RobolectricTestRunner.class)
public class PlayServisesTest {
    private static final String[] NATIVES = {"user", "play", "activity"};

    @Test
    public void connectSignOutAndSignInAgain() {
        GameActivity activity = Engine.launch();
        Account account = new Account("cara@example.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        String id = new GoogleSignInAccount(account).getId();
        PlayServises.connect();
        assertEquals(Arrays.asList("userDisplayName(cara)", "userNickname(cara)", "userId(" + id + ")",
                "playConnected()"), Engine.received(NATIVES));

        Engine.calls.clear();
        PlayServises.signOutclicked();
        assertEquals(Collections.emptyList(), Engine.received(NATIVES));
        PlayServises.signInClicked();
        assertEquals("playConnected()", Engine.received(NATIVES).get(3));
    }

    @Test
    public void noAccountFailsAndTheResolutionResultIsReported() {
        GameActivity activity = Engine.launch();
        PlayServises.connect();
        assertEquals(Collections.singletonList("playConnectFailed()"), Engine.received(NATIVES));
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);

        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals("activityConnectionFailed()", Engine.received(NATIVES).get(1));
    }
}
