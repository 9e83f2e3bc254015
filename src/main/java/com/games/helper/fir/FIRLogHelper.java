/*
 * Sends three predefined Firebase Analytics events built from caller values, and passes
 * user-property and topic-subscription calls through to GameHelper.
 */
package com.games.helper.fir;

import android.app.Activity;
import android.os.Bundle;

import com.games.activity.GameActivity;
import com.games.helper.game.GameHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FIRLogHelper {
	/**
	 * Read once when the class is initialized, so later changes to GameActivity.appActivity are
	 * not seen here.
	 */
	private static Activity mActivity = GameActivity.appActivity;
	/**
	 * contenttype fills both ITEM_NAME and CONTENT_TYPE, so those two parameters always match.
	 */
	public static void logEventSelectContent(String contenttype, String itemId) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, contenttype);
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contenttype);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
	}

	/**
	 * value is stored as a float. For example, 0.99f goes into VALUE alongside the currency code
	 * and the transaction id.
	 */
	public static void logEventPurchaseRefund(String currency, float value, String trandId) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
		params.putFloat(FirebaseAnalytics.Param.VALUE, value);
		params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, trandId);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE_REFUND, params);
	}

	public static void logEventLevelUp(int level, String character) {
		Bundle params = new Bundle();
		params.putInt(FirebaseAnalytics.Param.LEVEL, level);
		params.putString(FirebaseAnalytics.Param.CHARACTER, character);
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
	}

	/**
	 * Arguments come as value then name; GameHelper puts them into setUserProperty as name then
	 * value.
	 */
	public static void setUserPropertyString(String value, String forName) {
		GameHelper.FIRSetUserPropertyString(value, forName);
	}

	public static void scribeToTopic(String topic) {
		GameHelper.FIRscribeToTopic(topic);
	}
}
