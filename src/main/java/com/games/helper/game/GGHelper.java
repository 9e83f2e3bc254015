/*
 * Drives Google Play Games sign-in, score submission and leaderboard display for native code, and
 * reports login results back through the native onLogin. Each public entry point records a pending
 * request in typeRequest (1 login, 2 submit, 3 show leaderboard) together with its data. It then
 * either acts at once when already signed in, or starts initialization or sign-in. The listener
 * given to init runs the pending request when sign-in succeeds. init4Native must run before the
 * direct paths, and it sets isInitGG so later calls skip re-initializing.
 */
package com.games.helper.game;

import android.app.Activity;
import android.content.Intent;

import com.games.activity.GameActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;

public class GGHelper extends BaseGGHelper {
	private static GGHelper mInstance = null;
	protected int mRequestedClients = 1;
	private static final int RESULT_CODE_SHOWLB = 5007;
	/**
	 * -1 means no request. The value is not cleared after a request is handled, so every later
	 * sign-in success dispatches on the latest one.
	 */
	private int typeRequest = -1;
	private int mScoreSubmit = 0;
	private String mLeaderBoardsubmit = "";
	/**
	 * Set at the start of init4Native, before sign-in completes, so any call after that goes
	 * straight to the signed-in check.
	 */
	public boolean isInitGG = false;

	public static GGHelper getInstance() {
		if (mInstance == null) {
			mInstance = new GGHelper();
		}
		return mInstance;
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// sign-in request
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			if (result.isSuccess()) {
			}
		}
	}

	private GGHelper() {
		super();
		typeRequest = -1;
	}

	/**
	 * Runs the base init with a listener that dispatches on typeRequest. When mSetupDone is
	 * already true, it also handles the pending request right away, or calls
	 * beginUserInitiatedSignIn() if isSignedIn() is false.
	 */
	public void init4Native(Activity ac) {

		isInitGG = true;

		init(ac, mRequestedClients,
			new GameHelperListener() {
				@Override
				public void onSignInSucceeded() {
					if (typeRequest == 1) {
						handleLogin();
					}
					else if (typeRequest == 2) {
						Games.Leaderboards.submitScore(getApiClient(), mLeaderBoardsubmit, mScoreSubmit);
					}
					else if (typeRequest == 3) {
						mActivity.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(getApiClient(), mLeaderBoardsubmit),
							RESULT_CODE_SHOWLB
						);
					}
				}

				@Override
				public void onSignInFailed() {
					// Only a pending login reports failure. A failed sign-in for a score or
					// leaderboard request is not passed to native code.
					if (typeRequest == 1) {
						onLogin(0, "", "", "", "");
					}
				}
		});

		if (mSetupDone) {
			if (getInstance().isSignedIn()) {
				if (typeRequest == 1) {
					handleLogin();
				}
				else if (typeRequest == 2) {
					Games.Leaderboards.submitScore(getInstance().getApiClient(), mLeaderBoardsubmit, mScoreSubmit);
				}
				else if (typeRequest == 3) {
					getInstance().mActivity.startActivityForResult(
						Games.Leaderboards.getLeaderboardIntent(getInstance().getApiClient(), getInstance().mLeaderBoardsubmit),
						RESULT_CODE_SHOWLB
					);
				}
			}
			else {
				getInstance().beginUserInitiatedSignIn();
			}
		}
	}

	/**
	 * Only records the request; handleLogin runs later, from init4Native or from the sign-in
	 * listener.
	 */
	public static void login() {
		getInstance().typeRequest = 1;
	}

	private void handleLogin() {
		// Asks for the current account without UI. The result may be ready now or arrive later,
		// and the two branches below handle each case.
		OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
		if (opr.isDone()) {
			// If the user's cached credentials are valid, the OptionalPendingResult will be "done"
			// and the GoogleSignInResult will be available instantly.
			GoogleSignInResult result = opr.get();
			if (result != null && result.isSuccess()) {
				GoogleSignInAccount acct = result.getSignInAccount();
				String id = acct.getId();
				// No token is requested, so native code always receives an empty token.
				String token = "";
				String email = acct.getEmail();
				String dis = acct.getDisplayName();
				onLogin(1, id, token, email, dis);
			}
			else {
				onLogin(0, "", "", "", "");
			}
		}
		else {
			// Without cached credentials the result comes later, to this callback.
			opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
				@Override
				public void onResult(GoogleSignInResult result) {
					GoogleSignInAccount acct = result.getSignInAccount();
					if (result.isSuccess()) {
						onLogin(1, acct.getId(), "", acct.getEmail(), acct.getDisplayName());
					}
					else {
						onLogin(0, "", "", "", "");
					}
				}
			});
		}
	}

	/**
	 * Example: submitScore(1200, board) before init stores 2, 1200 and board, then initializes on
	 * the UI thread. The score is submitted once sign-in succeeds.
	 */
	public static void submitScore(int score, String leaderBoard) {
		getInstance().typeRequest = 2;
		getInstance().mScoreSubmit = score;
		getInstance().mLeaderBoardsubmit = leaderBoard;
		if (!getInstance().isInitGG) {
			GameActivity.appActivity.runOnUiThread(
			new Runnable() {
				@Override
				public void run() {
					getInstance().init4Native(GameActivity.appActivity);
				}
			});
		}
		else {
			if (getInstance().isSignedIn()) {
				Games.Leaderboards.submitScore(getInstance().getApiClient(), getInstance().mLeaderBoardsubmit, getInstance().mScoreSubmit);
			}
			else {
				getInstance().beginUserInitiatedSignIn();
			}
		}
	}

	/**
	 * Follows the same path as submitScore, with request 3 opening the leaderboard screen instead
	 * of submitting.
	 */
	public static void showLeaderBoard(String leaderBoardId) {
		getInstance().typeRequest = 3;
		getInstance().mLeaderBoardsubmit = leaderBoardId;

		if (!getInstance().isInitGG) {
			GameActivity.appActivity.runOnUiThread(
			new Runnable() {
				@Override
				public void run() {
					getInstance().init4Native(GameActivity.appActivity);
				}
			});
		}
		else {
			if (getInstance().isSignedIn()) {
				getInstance().mActivity.startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(getInstance().getApiClient(), getInstance().mLeaderBoardsubmit),
					RESULT_CODE_SHOWLB
				);
			}
			else {
				getInstance().beginUserInitiatedSignIn();
			}
		}
	}

	public native void onLogin(int state, String id, String token, String email, String dis);
}
