/*
 * Turns Firebase Realtime Database snapshots into typed values and hands them to the
 * FIRDatabaseHelper singleton, which forwards them to native code. Each of the three parsers
 * expects the snapshot's value to be a map, reads fixed keys with casts, and calls one or two
 * helper methods. Any missing key, wrong type or non-map value throws inside the try and is only
 * printed, so nothing is forwarded for that snapshot.
 */
package com.games.helper.fir;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;

public class FIRDBPasser {

	// show Ads
	public static void getIdxAdsShow(DataSnapshot data) {
		if (data != null) {
			try {
				// Database integers arrive as Long and strings as String. An absent key yields
				// null, and unboxing that null to long throws, which the catch below absorbs.
				HashMap<?, ?> map = (HashMap<?, ?>) data.getValue();

				if (map != null) {
					String base64Key = (String) map.get("base64_key");
					// IAP type
					long enable_iap = (Long) map.get("enable_iap");
					// The (int) cast further down keeps only the low 32 bits of this long.
					long iavn = (Long) map.get("iavn");
					String sms_syntax = (String) map.get("sms_sytax");

					// ad display steps
					String step_show_ads = (String) map.get("step_show_ads");
					String step_show_native = (String) map.get("step_show_native");
					long count_show_gift_day = (Long) map.get("count_show_gift_day");
					// Example: a delta_time_show_gift of 30 reaches native code as 30000.
					long delta_time_show_gift = (Long) map.get("delta_time_show_gift");

					// delta time is sent in seconds, passed on in milliseconds
					FIRDatabaseHelper.getInstance().javaOnConfigGame(
							step_show_ads,
							step_show_native,
							count_show_gift_day,
							delta_time_show_gift * 1000
					);

					// iap mode
					FIRDatabaseHelper.getInstance().javaOnGetStateIA(enable_iap, (int) iavn,
							sms_syntax);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//parser IAP
	public static void parserIavn(DataSnapshot data) {
		if (data != null) {
			try {
				HashMap<?, ?> map = (HashMap<?, ?>) data.getValue();

				if (map != null) {
					// IAP type
					long kmoney = (Long) map.get("kmoney");
					String sgold = (String) map.get("gold");
					String sgear = (String) map.get("gear");
					String sfuel = (String) map.get("fuel");
					String schip = (String) map.get("chip");
					// A missing priveHero entry aborts the whole forward, including the values
					// already read above.
					long pHero = (Long) map.get("priveHero");

					// iap mode
					FIRDatabaseHelper.getInstance().javaOnIAVNConfig(kmoney, sgold, sgear, sfuel, schip, pHero);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// parser noti
	public static void parserNoti(DataSnapshot data) {
		if (data != null) {
			try {
				HashMap<?, ?> map = (HashMap<?, ?>) data.getValue();

				if (map != null) {
					// All five values must be present. state is the only number, so a decimal
					// stored there fails the Long cast.
					long state = (Long) map.get("state");
					String title = (String) map.get("title");
					String message = (String) map.get("message");
					String link = (String) map.get("link");
					String txtyes = (String) map.get("txtyes");

					FIRDatabaseHelper.getInstance().javaOnNoti(state, title, message, link, txtyes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
