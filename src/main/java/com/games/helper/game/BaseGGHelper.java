/*
 * Manages a Play Games connection. init builds a GoogleApiClient that uses this object as both its
 * connection callback and its failure listener, then connects at once. The client reports back
 * through onConnected or onConnectionFailed, and these tell the listener the outcome. The
 * mUserInitiatedSignIn flag decides whether a failure is resolved or only reported. Resolving
 * launches an activity under RC_SIGN_IN, so the host activity must pass its results to
 * onActivityResult for a resolved sign-in to reconnect. Before init, beginUserInitiatedSignIn and
 * onActivityResult return without acting because the client is still null.
 */
package com.games.helper.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

/**
 * Play Games sign-in shared by the game's helpers: builds the API client, connects it and
 * reports the outcome to a GameHelperListener.
 */
public class BaseGGHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code under which the failure resolution is started; onActivityResult ignores results
     * that carry any other code.
     */
    protected static final int RC_SIGN_IN = 9001;

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    protected Activity mActivity = null;
    protected GoogleApiClient mGoogleApiClient = null;
    protected boolean mSetupDone = false;
    private GameHelperListener mListener = null;
    /**
     * Set only by beginUserInitiatedSignIn and cleared by init and by the next connection outcome,
     * so a failure of the automatic connect in init is reported rather than resolved.
     */
    private boolean mUserInitiatedSignIn = false;

    /**
     * Builds a client with the Games API for the activity and starts an automatic sign-in.
     */
    public void init(Activity activity, int clientsToUse, GameHelperListener listener) {
        mActivity = activity;
        mListener = listener;
        // Cleared so the connect below counts as automatic, even if an earlier user request was
        // still pending.
        mUserInitiatedSignIn = false;
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        // Set before connect, so the flag already holds when the connection callbacks fire.
        mSetupDone = true;
        mGoogleApiClient.connect();
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    /**
     * Signs in at the user's request: a failure that has a resolution starts it.
     */
    public void beginUserInitiatedSignIn() {
        if (mGoogleApiClient == null) {
            return;
        }
        mUserInitiatedSignIn = true;
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Clears a pending user request so that a later failure is reported and not resolved
        // again.
        mUserInitiatedSignIn = false;
        if (mListener != null) {
            mListener.onSignInSucceeded();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects right away; the new outcome arrives again through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A resolution is tried once per user request, because the flag is cleared first. When
        // resolveConnectionFailure returns true, the outcome waits for onActivityResult instead of
        // being reported as a failure now.
        if (mUserInitiatedSignIn) {
            mUserInitiatedSignIn = false;
            if (BaseGameUtils.resolveConnectionFailure(mActivity, mGoogleApiClient, result, RC_SIGN_IN,
                    "Sign in failed")) {
                return;
            }
        }
        if (mListener != null) {
            mListener.onSignInFailed();
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results for other request codes belong to other helpers, and without a client there is
        // nothing to reconnect.
        if (requestCode != RC_SIGN_IN || mGoogleApiClient == null) {
            return;
        }
        // RESULT_OK from the resolution activity leads to another connect, whose outcome comes
        // through the callbacks. Any other response code ends the attempt as a failure.
        if (responseCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        } else if (mListener != null) {
            mListener.onSignInFailed();
        }
    }
}
