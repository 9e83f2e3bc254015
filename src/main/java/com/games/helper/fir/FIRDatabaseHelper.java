/*
 * Subscribes to three Realtime Database paths and relays each update to native code on the game's
 * GL thread. getIdxShowAds first detaches any listeners left by a previous call, then attaches
 * value listeners on game_config/android, iavn_config and noti_game/android. Each change runs
 * through the matching FIRDBPasser parser, which calls one of the javaOn* methods here. Those
 * methods post a Runnable through GameActivity.appActivity, so the native on* methods run on the
 * GL thread. The static query and listener fields are the shared state that lets a later call
 * replace the earlier subscriptions.
 */
package com.games.helper.fir;

import com.games.activity.GameActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class FIRDatabaseHelper {
	static FIRDatabaseHelper mInstance = null;

	/**
	 * Created lazily on the first call and reused afterwards; the parsers reach the javaOn*
	 * methods through it.
	 */
	public static FIRDatabaseHelper getInstance() {
		if (mInstance == null) {
			mInstance = new FIRDatabaseHelper();
		}
		return mInstance;
	}

	/**
	 * Kept between calls so the next getIdxShowAds can remove the listeners it attached. Each
	 * listener field is cleared after removal, while the query fields are overwritten below.
	 */
	static Query mQueryConfig = null, mQueryIAVN = null, mQueryNoti = null;
	static ValueEventListener mListenerConfig = null, mListenerIAVN = null, mListenerNoti = null;
	public static void getIdxShowAds() {
		FirebaseDatabase database = FirebaseDatabase.getInstance();

		// remove listener
		if (mQueryConfig != null && mListenerConfig != null) {
			// Removing before re-adding stops repeated calls from stacking listeners, which would
			// deliver every update to native code more than once.
			mQueryConfig.removeEventListener(mListenerConfig);
			mListenerConfig = null;
		}

		if (mQueryIAVN != null && mListenerIAVN != null) {
			mQueryIAVN.removeEventListener(mListenerIAVN);
			mListenerIAVN = null;
		}

		if (mQueryNoti != null && mListenerNoti != null) {
			mQueryNoti.removeEventListener(mListenerNoti);
			mListenerNoti = null;
		}

		// Config
		mQueryConfig = database.getReference("game_config").child("android");
		// addValueEventListener returns the listener it was given, and that listener is stored
		// here so it can be removed later.
		mListenerConfig = mQueryConfig.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// This method is called once with the initial value and again
				// whenever data at this location is updated.
				FIRDBPasser.getIdxAdsShow(dataSnapshot);
			}

			// Read failures are ignored, so native code keeps whatever it last received and gets
			// no error signal.
			@Override
			public void onCancelled(DatabaseError error) {
				// Failed to read value
			}
		});


		// IAVN Config
		mQueryIAVN = database.getReference("iavn_config");
		mListenerIAVN = mQueryIAVN.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// This method is called once with the initial value and again
				// whenever data at this location is updated.
				FIRDBPasser.parserIavn(dataSnapshot);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				// Failed to read value
			}
		});

		// noti game
		mQueryNoti = database.getReference("noti_game").child("android");
		mListenerNoti = mQueryNoti.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// This method is called once with the initial value and again
				// whenever data at this location is updated.
				FIRDBPasser.parserNoti(dataSnapshot);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				// Failed to read value
			}
		});

	}

	/**
	 * Only posts the call. If GameActivity.appActivity is null, the values are dropped with no
	 * retry. Parameters are final so the anonymous Runnable can capture them.
	 */
	public void javaOnConfigGame(final String listFull, final String listNative, final long countgift, final long deltagift) {
		try {
			if (GameActivity.appActivity != null) {
				GameActivity.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FIRDatabaseHelper.this.onGetStepShowAds(listFull, listNative, countgift, deltagift);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * iavn arrives already narrowed to int by the parser.
	 */
	public void javaOnGetStateIA(final long enableiap, final int iavn, final String smssytax) {
		try {
			if (GameActivity.appActivity != null) {
				GameActivity.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FIRDatabaseHelper.this.onGetStateIA(enableiap, iavn, smssytax);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void javaOnIAVNConfig(final long kmoney, final String gold, final String gear, final String fuel, final String chip, final long phero) {
		try {
			if (GameActivity.appActivity != null) {
				GameActivity.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FIRDatabaseHelper.this.onIAVNConfig(kmoney, gold, gear, fuel, chip, phero);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void javaOnNoti(final long state, final String title, final String message, final String link, final String txtyes) {
		try {
			if (GameActivity.appActivity != null) {
				GameActivity.appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FIRDatabaseHelper.this.onNoti(state, title, message, link, txtyes);
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Implemented in native code and bound through JNI; calling one before the native library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public native void onGetStepShowAds(String listFull, String listNative, long countgift, long deltagift);
	public native void onGetStateIA(long enableiap, int iavn, String smssytax);
	public native void onIAVNConfig(long kmoney, String gold, String gear, String fuel, String chip, long phero);
	public native void onNoti(long state, String title, String message, String link, String txtyes);
}
