/*
 * Gives the game static platform actions: opening web and store pages, dialing, SMS, sharing text
 * and images, resizing images, scheduling a notification, checking installed packages, and logging
 * analytics to Firebase and Facebook. Nearly all of them act through one Activity captured from
 * GameActivity.appActivity when the class loads. The SMS flow spans two calls: guiti starts the
 * messaging app with a request code, and onAcResult, given the activity result, reports back to
 * native code on the GL thread through onguiti.
 */
package com.games.helper.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.games.activity.GameActivity;
import com.games.utils.MyUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.receiver.NotifyReceiver;
import com.tower.defense.king.legend.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GameHelper {
	private static GameHelper mInstance = null;
	/**
	 * Read once at class initialization, so GameActivity.appActivity must already be set the first
	 * time GameHelper is touched. Later changes to that field are not seen.
	 */
	private static Activity mActivity = GameActivity.appActivity;

	public static GameHelper getInstance() {
		if (mInstance == null) {
			mInstance = new GameHelper();
		}
		return mInstance;
	}

	private GameHelper() {
	}
	
	public static void openWeb(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		// A link that no installed app can view is ignored silently.
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	public static void gotoStore(String appId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
		// The market: scheme opens the Play Store app. If no app handles it, the same page is
		// opened over http instead.
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			mActivity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
		}
	}
	
	public static void rate() {
		// Uses this app's own package name, so the store page shown is the game's own.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			mActivity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
		}
	}
	
	/**
	 * Request code that ties guiti's launch to onAcResult.
	 */
	private static final int RESULT_SEND_SMS = 8002;

	public static void guiti(String phoneNo, String content) {
			Uri uri = Uri.parse("smsto:" + phoneNo);
			Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);

			// sms_body prefills the message text; the user still sends it from the messaging app.
			smsSIntent.putExtra("sms_body", content);
			smsSIntent.putExtra("exit_on_sent", true);
			try {
				// On any launch failure a toast is shown, and no onguiti call follows because no
				// result will come back.
				mActivity.startActivityForResult(smsSIntent, RESULT_SEND_SMS);
			} catch (Exception ex) {
				Toast.makeText(mActivity, "Your sms has failed...",
						Toast.LENGTH_LONG).show();
				ex.printStackTrace();
			}

	}

	/**
	 * Returns true when the result belongs to the SMS request, so the caller can stop there.
	 * onguiti(1) is posted whatever resultCode is, so native code learns only that the messaging
	 * screen closed.
	 */
	public boolean onAcResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_SEND_SMS) {

		    Log.d("DiamondFightingActivity", "resultCode="+resultCode);
		    ((GameActivity)mActivity).runOnGLThread(
			new Runnable() {
				@Override
				public void run() {
					onguiti(1);
				}
			});

			return true;
		}

		return false;
	}

	public static void callPhone(String num) {
		// ACTION_DIAL only fills the dialer with the number and places no call. If no dialer is
		// present, ActivityNotFoundException reaches the caller.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
		mActivity.startActivity(intent);
	}

	public static void shareApp() {
		// Example: for package a.b, the shared text is the store details URL ending in id=a.b.
		String link = "https://play.google.com/store/apps/details?id=";
		link += mActivity.getPackageName();
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getResources().getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
		mActivity.startActivity(Intent.createChooser(sharingIntent, "Share link using"));
	}
	
	public static void shareLinkApp(String link) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getResources().getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
		mActivity.startActivity(Intent.createChooser(sharingIntent, "Share link using"));
	}
	
	/**
	 * Decodes the first len bytes of data and writes the scaled PNG to path.
	 */
	public static void reSizeImg(byte[] data, int len, String path, int neww, int newh) {
		saveScaledPng(BitmapFactory.decodeByteArray(data, 0, len), path, neww, newh);
	}
	/**
	 * Reads and overwrites the same file, so the image at path is replaced by the resized one.
	 */
	public static void reSizeImg(String path, int neww, int newh) {
		saveScaledPng(BitmapFactory.decodeFile(path), path, neww, newh);
	}

	/** Writes bitmap, scaled to neww x newh, to path as PNG; a bitmap that did not decode writes nothing. */
	private static void saveScaledPng(Bitmap bitmap, String path, int neww, int newh) {
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value 100 has no effect. The try-with-resources
			// closes the stream even when compress throws.
			Bitmap.createScaledBitmap(bitmap, neww, newh, true).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void shareImg(String path, String title) {
		 // An empty string from saveBitmapToMedia means nothing is shared.
		 String savePath = MyUtil.saveBitmapToMedia(mActivity, path);
		 if (savePath.length() != 0) {
			 String mediaPath = MyUtil.getPathFromMediaUri(mActivity, Uri.parse(savePath));
			 //info string shared with the image
	         String link = "https://play.google.com/store/apps/details?id=";
	         link += mActivity.getPackageName();
	         //create a new Intent
	         Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	         //put text that needs to be shared
	         sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
	         sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
	         sharingIntent.setType("image/*");
	         //load the Image
	         File imageFileToShare = new File (mediaPath);
	         Uri uri = Uri.fromFile(imageFileToShare);
	         //put image that needs to be shared
	         sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
	         //start the Activity
	         mActivity.startActivity(Intent.createChooser(sharingIntent, "Share Score!"));
		}
	}

	/**
	 * time and msg are passed unchanged to NotifyReceiver.setAlarm.
	 */
	public static void addNotify(long time, String msg) {
		NotifyReceiver nr = new NotifyReceiver();
		nr.setAlarm(mActivity, time, msg);
	}

	public static String getGCMID() {
		// Uses the preferences file named after GameActivity's simple name, and returns an empty
		// string until regId has been stored.
		final SharedPreferences prefs = mActivity.getSharedPreferences(
				GameActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		return prefs.getString("regId", "");
	}

	public static boolean checkInstallStep1(String urlSchemes) {
		PackageManager pm = mActivity.getPackageManager();
		boolean app_installed = false;
		try {
			// The argument is treated as a package name. The lookup succeeds only if that package
			// is installed; otherwise NameNotFoundException makes the result false.
			pm.getPackageInfo(urlSchemes, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static boolean checkInstallStep2(String urlSchemes) {
		// Runs the same check as checkInstallStep1, so both give the same answer for the same
		// string.
		return GameHelper.checkInstallStep1(urlSchemes);
	}

	public static void sendCustomAppEventViaFB(String eventName) {
		// Example: level.win.boss becomes level_win_boss. Names of 40 or more characters are cut
		// to their first 39, so even a 40-character name loses one character.
		String name = eventName.replace(".", "_");

		if (name.length() >= 40) {
			name = name.substring(0, 39);
		}
		AppEventsLogger.newLogger(mActivity).logEvent(name);
	}

	/**
	 * Builds the same event as FIRLogHelper.logEventSelectContent, with contenttype in both name
	 * and type.
	 */
	public static void logFIREventSelectContent(String contenttype, String itemId) {
 		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, contenttype);
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contenttype);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
	}

	public static void logFIREventPurchaseRefund(String currency, float value, String trandId) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, trandId);
		params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
		params.putFloat(FirebaseAnalytics.Param.VALUE, value);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE_REFUND, params);
	}

	public static void logFIREventLevelUp(int level, String character) {
		Bundle params = new Bundle();
		params.putInt(FirebaseAnalytics.Param.LEVEL, level);
		params.putString(FirebaseAnalytics.Param.CHARACTER, character);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
	}

	/**
	 * value comes first here, but setUserProperty takes the name first.
	 */
	public static void FIRSetUserPropertyString(String value, String forName) {
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.setUserProperty(forName, value);
	}

	public static void FIRscribeToTopic(String topic) {
		// The subscription runs asynchronously and its result is not checked.
		FirebaseMessaging.getInstance().subscribeToTopic(topic);
	}

	public static void openNewGame(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			mActivity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static void openOtherVersion(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			mActivity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/**
	 * Unlike the store helpers above, this is an instance method reached through getInstance().
	 * Its web fallback uses https and the developer path.
	 */
	public void openDeveloper(String developerId) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + developerId));
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			mActivity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
		}
	}

	/**
	 * Native callbacks implemented through JNI; onguiti is the only one this class calls.
	 */
	public native void onguiti(int notProgress);
	public native int getMyAPPID();
	public native void setTimeSubmit(long time);
	public native boolean isVersionHd();
	public native void onChangeNetwork(int netType);
}
