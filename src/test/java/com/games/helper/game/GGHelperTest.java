/*
 * Checks GGHelper's sign-in and leaderboard flows against Robolectric's AccountManager and
 * activity shadows. Without an account, login starts a resolution activity for result, and each
 * result that activity returns is expected to report onLogin to the engine. With an account added
 * before launch, submitting a score signs in and logs the submission under the Games tag.
 */
package com.games.helper.game;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.games.Engine;
import com.games.activity.GameActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GGHelperTest {

    @Test
    public void loginWithoutAccountResolvesThroughTheActivityResult() {
        GameActivity activity = Engine.launch();
        GGHelper.login();
        // login is called before init4Native attaches the activity, and no onLogin is expected
        // until the resolution activity returns a result.
        GGHelper.getInstance().init4Native(activity);
        assertEquals(Collections.emptyList(), Engine.received("onLogin"));

        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, resolution.requestCode);
        // A cancelled resolution is expected to report onLogin with state 0 and four empty
        // strings.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("onLogin(0, , , , )"), Engine.received("onLogin"));

        Account account = new Account("ann@example.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        // The same resolution intent returning RESULT_OK after an account was added is expected to
        // report state 1, the account id, an empty third field, the email and "ann".
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        String id = new GoogleSignInAccount(account).getId();
        assertEquals(Arrays.asList("onLogin(0, , , , )", "onLogin(1, " + id + ", , ann@example.com, ann)"),
                Engine.received("onLogin"));
    }

    @Test
    public void submitScoreSignsInFirstAndLeaderboardOpensForResult() {
        // The account is added before launching so the sign-in done by submitScore can find it as
        // bob.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("bob@example.com", "com.google"));
        GameActivity activity = Engine.launch();
        GGHelper.submitScore(1200, "board-1");
        // Engine.received runs before the log is read, so the sign-in and submission have
        // completed when the Games log line is checked.
        Engine.received();
        assertEquals("submitScore board-1 1200 by bob@example.com", ShadowLog.getLogsForTag("Games").get(0).msg);

        GGHelper.showLeaderBoard("board-2");
        ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard is expected to open for result with request code 5007 and carry the
        // board id in the Games leaderboard extra.
        assertEquals(5007, board.requestCode);
        assertEquals("board-2", board.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }
}
