/*
 * Runs the Play services helper under Robolectric against a launched game activity and checks the
 * calls it sends back to the engine, plus what it logs under the Games tag. One case connects with
 * a device account, drives leaderboard and achievement calls, then signs out and in again. The
 * other connects with no account, answers the resolution screen with a cancel, then fires the
 * connection callback by hand.
 */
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
        // Registering the account on the shadowed AccountManager is what gives connect() a player
        // to sign in; the second test leaves it out and expects a failure instead.
        shadowOf(AccountManager.get(activity)).addAccount(account);
        // The id is read from a sign-in account built on the same Account, so the expected
        // userId(...) matches whatever id that class derives.
        String id = new GoogleSignInAccount(account).getId();
        PlayServises.connect();
        assertEquals(Arrays.asList("userDisplayName(cara)", "userNickname(cara)", "userId(" + id + ")",
                "playConnected()"), Engine.received(NATIVES));

        PlayServises.leaderboardRecord("board", 120);
        PlayServises.achievementsUnlock("first");
        PlayServises.achievementsIncrement("ten", 2);
        PlayServises.achievementsOpen();
        // achievementsOpen is expected to start the achievements screen for result, so the check
        // reads the next activity started rather than the log.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Clearing the recorded calls first makes the empty-list check below cover only what
        // sign-out sends to the engine.
        Engine.calls.clear();
        PlayServises.signOutclicked();
        assertEquals(Collections.emptyList(), Engine.received(NATIVES));
        // Unlocked after sign-out, "late" must not reach the Games log: the expected list stops at
        // signOut.
        PlayServises.achievementsUnlock("late");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) logged.add(item.msg);
        assertEquals(Arrays.asList("submitScore board 120 by cara@example.com", "unlock first by cara@example.com",
                "increment ten 2 by cara@example.com", "signOut"), logged);
        PlayServises.signInClicked();
        // Index 3 assumes signing in again sends the three user calls before playConnected(), as
        // the first connect did.
        assertEquals("playConnected()", Engine.received(NATIVES).get(3));
    }

    @Test
    public void noAccountFailsAndTheResolutionResultIsReported() {
        GameActivity activity = Engine.launch();
        PlayServises.connect();
        assertEquals(Collections.singletonList("playConnectFailed()"), Engine.received(NATIVES));
        // The resolution is started for result, which is what lets receiveResult answer it below.
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);

        // A cancelled result with no data Intent is expected to reach the engine as a second call,
        // after playConnectFailed().
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals("activityConnectionFailed()", Engine.received(NATIVES).get(1));

        // Play services reports the connection, but no profile of the player is available.
        Engine.calls.clear();
        // The private static instance is read by reflection because the test has no other handle
        // on the listener; the null argument stands for an empty connection hint.
        ReflectionHelpers.<PlayServises>getStaticField(PlayServises.class, "me").onConnected(null);
        // The player profile is missing, but playConnected() is still expected, and first, since
        // the record was cleared.
        assertEquals("playConnected()", Engine.received(NATIVES).get(0));
    }
}
