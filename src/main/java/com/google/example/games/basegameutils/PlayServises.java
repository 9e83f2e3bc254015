/*
 * Bridges the game's native layer to the Games and Plus APIs through one static GoogleApiClient
 * used by static entry points. The constructor records the activity and the callback object.
 * connect rebuilds the client on the UI thread, while onStart and onStop mark the activity as
 * started or stopped and connect or disconnect the client. Connection callbacks report results to
 * native code through the native methods. A failed connection may launch a sign-in resolution
 * whose result returns through onActivityResult under RC_SIGN_IN.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public  class PlayServises implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Set while a sign-in resolution is on screen, so a repeated failure callback does not start a
	 * second one. It is cleared in onActivityResult, or at once when the resolution could not
	 * start.
	 */
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Lets a connection failure start sign-in without a click. connect re-arms it, and
	 * onConnectionFailed clears it once it has been used.
	 */
	private boolean mAutoStartSignInflow = true;
	private boolean mSignInClicked = false;
    private static GoogleApiClient mGoogleApiClient = null;
    /**
     * True between onStart and onStop. connect only connects the new client while this is set, so
     * a client built before onStart waits for onStart to connect it.
     */
    private static boolean mStarted = false;   
    private final static int RC_SIGN_IN = 9001;
    private final static int RC_LEADERBOARD = 9002;
    private final static int RC_ACHIEVEMENTS = 9003;
    private static Activity app = null;
    /**
     * Holds the last constructed instance. The static methods route callbacks and flags through
     * it, and each of them returns early until a constructor has run.
     */
    private static PlayServises me = null;
    private static final String TAG = "Cocos2dxPlayServises";
	public PlayServises(Activity app) {
		me = this;
		
		PlayServises.app = app;
		
	}
	public static void connect()
	{	        
	    if (me == null) return;      
	    app.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	me.mAutoStartSignInflow = true;
	            // The old client is disconnected before it is replaced, so the dropped client does
	            // not stay connected.
	            if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
	            mGoogleApiClient = new GoogleApiClient.Builder(app)
	        		.addConnectionCallbacks(me)
	        		.addOnConnectionFailedListener(me)
	        		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
	        		.addApi(Plus.API, Plus.PlusOptions.builder().build()).addScope(Plus.SCOPE_PLUS_LOGIN)
	        		.build();
	            if (mStarted && mGoogleApiClient != null) {
	                mGoogleApiClient.connect();
	            }
	        }
	    });     
	}
	
	@Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (mGoogleApiClient == null) return;
        
        if (mResolvingConnectionFailure) {
            // already resolving
            return;
        }

        // if the sign-in button was clicked or if auto sign-in is enabled,
        // launch the sign-in flow
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            // Attempt to resolve the connection failure using BaseGameUtils.
            if (!BaseGameUtils.resolveConnectionFailure(app, mGoogleApiClient, connectionResult,RC_SIGN_IN, "OtherError")) {
                mResolvingConnectionFailure = false;
            }
        }

        // Native code hears of the failure whether or not a resolution was launched; only the two
        // early returns above skip it.
        playConnectFailed();        
    }

	@Override
	public void onConnected(Bundle arg0) {
		 if (mGoogleApiClient == null) return;		
        if (mStarted){
        mGoogleApiClient.connect();
        }
        
        // A RuntimeException from the profile lookup or from a native callback is logged, and
        // playConnected is then skipped.
        try {
        	Person p = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            // The profile may be unavailable; the player is connected all the same.
            if (p != null) {
                userDisplayName(p.getDisplayName());
                userNickname(p.getNickname());
                userId(p.getId());
            }
            playConnected();
        } catch (RuntimeException e) {
          Log.d("PlayServices", "excception: " + e.getMessage());
        } 
	}

	@Override
	public void onConnectionSuspended(int cause) {
		if (mGoogleApiClient == null) return;     
		// Asks the client to reconnect right away, then tells native code about the suspension.
		mGoogleApiClient.connect();
		 playConnectionSuspended();
	}
	
	/**
	 * Scores are submitted without waiting for a result; with no connected client the call is
	 * dropped, not queued.
	 */
	public static void leaderboardRecord(String LeaderBoardId,int score)
	{
	    if (me == null) return;
	    if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;
	    Games.Leaderboards.submitScore(mGoogleApiClient, LeaderBoardId, score);
	}
	
	public static void leaderboardOpen(String LeaderBoardId)
	{
	    if (me == null) return;
	    if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;
	    // The result comes back to the activity under RC_LEADERBOARD, which onActivityResult does
	    // not handle.
	    app.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, LeaderBoardId), RC_LEADERBOARD);
	}
	
	public static void achievementsUnlock(String ID)
	{	
	    if (me == null) return;
	    if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;
	    Games.Achievements.unlock(mGoogleApiClient, ID);
	}
	
	public static void achievementsIncrement(String ID , int value)
	{
	    if (me == null) return;
	    if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;
	    Games.Achievements.increment(mGoogleApiClient, ID, value);
	}
	
	public static void achievementsOpen()
	{	
	    if (me == null) return;
	    if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;
	    app.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_ACHIEVEMENTS);
	}
	
	/**
	 * Marks the attempt as started by the user, so a resulting failure launches the sign-in flow
	 * even after the auto flow has been used.
	 */
	public static void signInClicked()
	{	
	    if (me == null) return;
	    if (mGoogleApiClient == null) return;
	    me.mSignInClicked = true;
	    mGoogleApiClient.connect();
	}
	
	public static void signOutclicked()
	{	
	    if (me == null) return;
	    if (mGoogleApiClient == null) return;
	    me.mSignInClicked = false;
	    Games.signOut(mGoogleApiClient);
	}
	
    public void onStart()
    {
        if (me == null) return;
        mStarted = true;
        if (mGoogleApiClient != null) mGoogleApiClient.connect();
    }

    public void onStop()
    {
        if (me == null) return;
        mStarted = false;
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();  
    }   
    
    /**
     * Only RC_SIGN_IN is handled, and the activity must forward its results here. On RESULT_OK the
     * client reconnects and native code gets activityConnectionSuspended; any other result sends
     * activityConnectionFailed.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        switch (requestCode) {
            case RC_SIGN_IN:
            	if (me == null || mGoogleApiClient == null) break;

                mSignInClicked = false;
                mResolvingConnectionFailure = false;
                if (responseCode == Activity.RESULT_OK) {
                	mGoogleApiClient.connect();
                	activityConnectionSuspended();
                } else {
                	activityConnectionFailed();
                }         		
                break;
        }
    }
    
    private native void userDisplayName(String displayName);
    private native void userNickname(String nickname);
    private native void userId(String id);
    private native void activityConnectionSuspended();  
    private native void activityConnectionFailed();
    private native void playConnected();
    private native void playConnectionSuspended(); 	  
    private native void playConnectFailed();
	
}
