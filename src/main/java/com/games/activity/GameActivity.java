/*
 * Main Cocos2d-x activity that starts the native game and the Android services around it. onCreate
 * passes the Android ID to native code and reads a device id. It then creates the billing, Batch,
 * push, ads, Facebook and analytics helpers, each gated by a Config flag except Batch, and opens a
 * link carried by a tapped push notification. The lifecycle overrides forward start, stop, resume,
 * pause, new-intent, activity-result and destroy events to those helpers. Static methods reach the
 * running instance through the me and appActivity fields, which onCreate sets, so they are only
 * usable after it.
 */
package com.games.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.AppEventsLogger;
import com.draralix.extensions.AppGratisBatch;
import com.draralix.extensions.InApps;
import com.games.config.Config;
import com.games.helper.ads.Admode;
import com.games.helper.ads.UnityAdsHeler;
import com.games.helper.fb.FBHelper;
import com.games.helper.game.GGHelper;
import com.games.helper.game.GameHelper;
import com.games.utils.preference.PreferenceHelper;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.example.games.basegameutils.PlayServises;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tower.defense.king.legend.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {

    /**
     * Both me and appActivity point at the most recently created instance; static helpers read
     * them without checking for null.
     */
    public static GameActivity appActivity;
    private static InApps inapp;
    private static AppGratisBatch batch;
    private static GameActivity me = null;
    protected String deviceId = "";
    /**
     * Passed to InApps as the license key; batchApiKey goes to the AppGratisBatch config.
     */
    String inappsLicenseKey = "YOUR_PLAY_LICENSE_KEY";
    String batchApiKey = "YOUR_BATCH_API_KEY";
    protected Context mGlobalContext;
    private PlayServises playservices;
    private Tracker mTracker;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The immersive flags are applied again in onResume and whenever focus returns.
        hideNavigation();

        me = this;
        appActivity = this;
        mGlobalContext = getApplicationContext();
        String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Native code receives the Android ID before any helper is set up.
        nativeSetPhoneID(android_id);
        // Must run after appActivity is set, because its fallback reads the content resolver
        // through appActivity.
        loadDeviceId();

        if (Config.IS_SUPPORT_IA) {
            inapp = new InApps(this, inappsLicenseKey);
        }
        // Created unconditionally, so onStart, onStop, onNewIntent and onDestroy call it without a
        // null check.
        batch = new AppGratisBatch(this, batchApiKey);

        if (Config.IS_SUPPORT_GCM) {
            playservices = new PlayServises(this);
            registerGCM();
        }

        if (Config.IS_SUPPORT_GCM) {
            initNotify();
        }
        if (Config.IS_SUPPORT_AD) {
            UnityAdsHeler.getInstance().init();
        }
        if (Config.IS_SUPPORT_FB) {
            FBHelper.getInstance().init(this, savedInstanceState);
        }

        if (Config.IS_SUPPORT_GA) {
            initGoogleAnalytics(Config.GA_ID, getString(R.string.app_name));
        }

        // The returned instance is not kept.
        FirebaseAnalytics.getInstance(this);

        // A tapped push notification carries its message's link in the "bundle" extra.
        Bundle push = getIntent().getBundleExtra("bundle");
        // TextUtils.isEmpty treats null as empty, so a bundle with no link, or an empty link,
        // opens nothing.
        if (push != null && !TextUtils.isEmpty(push.getString("link"))) {
            openUrl(push.getString("link"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (playservices != null) {
            playservices.onStart();
        }
        // This also registers the Batch unlock listener, so redeem callbacks can only arrive after
        // the first start.
        batch.onStart();

        super.setKeepScreenOn(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigation();
        if (Config.IS_SUPPORT_FB) {
            // Logs 'install' and 'app activate' App Events.
            AppEventsLogger.activateApp(getApplication());
        }
        if (Config.IS_SUPPORT_AD) {
            Chartboost.onResume(this);
            Admode.getInstance().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Config.IS_SUPPORT_AD) {
            Chartboost.onPause(this);
            Admode.getInstance().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (playservices != null) {
            playservices.onStop();
        }
        batch.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        batch.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        if (Config.IS_SUPPORT_IA) {
            if (inapp != null) {
                inapp.onDestroy();
            }
        }
        // Helpers are released before the superclass's onDestroy runs.
        batch.onDestroy();
        if (Config.IS_SUPPORT_AD) {
            Admode.getInstance().onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Every enabled helper receives each result, whoever started the request, and the boolean
        // that InApps returns is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (Config.IS_SUPPORT_FB) {
            FBHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if (Config.IS_SUPPORT_GCM) {
            if (playservices != null) {
                playservices.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (Config.IS_SUPPORT_IA) {
            if (inapp != null) {
                inapp.onActivityResult(requestCode, resultCode, data);
            }
        }
        GameHelper.getInstance().onAcResult(requestCode, resultCode, data);
        GGHelper.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigation();
        }
    }

    protected void hideNavigation() {
        // Immersive sticky mode needs API 19; older versions keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky fullscreen with hidden navigation bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void openUrl(String URL) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(URL));
        // startActivity throws ActivityNotFoundException when no app can handle the URI, and that
        // exception reaches the caller.
        me.startActivity(i);
    }

    private static boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void openStorePage() {
        String packagename = me.getPackageName();
        // The market: scheme opens this package's page in the Play Store app.
        String link = "market://details?id=" + packagename;
        openUrl(link);
    }

    public static String getDeviceId_2() {
        // Whatever loadDeviceId stored, which can be null if the telephony service returned none.
        return appActivity.deviceId;
    }

    @SuppressLint("NewApi")
    private static String getDeviceBuild() {
        return Build.SERIAL;
    }

    private void loadDeviceId() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            this.deviceId = telephonyManager.getDeviceId();
        } catch (Exception ex) {
            System.out.println(ex.toString());
            // The ANDROID_ID fallback is used only when an exception is thrown; a null from
            // getDeviceId is kept as it is.
            this.deviceId = Settings.Secure.getString(
                    appActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * INIT notify
     */
    private void initNotify() {
        PreferenceHelper prf = PreferenceHelper.getInstance(this);
        // Resource ids are stored under Config key names, so anything reading PreferenceHelper
        // with those keys gets this build's icon, layout and view ids.
        prf.putInt(Config.icId, R.mipmap.ic_launcher);
        prf.putInt(Config.tickerTextId, R.string.app_name);
        prf.putInt(Config.layoutId, R.layout.layout_custome_notify);
        prf.putInt(Config.noti_ivId, R.id.noti_iv);
        prf.putInt(Config.noti_titleId, R.id.noti_title);
        prf.putInt(Config.tv_tvtId, R.string.app_name);
        prf.putInt(Config.noti_contentId, R.id.noti_content);
    }

    /**
     * Registers with GCM off the main thread and stores the id under "regId", where
     * GameHelper.getGCMID reads it. A failed registration stores nothing.
     */
    private void registerGCM() {
        final Context context = getApplicationContext();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String regId = GoogleCloudMessaging.getInstance(context).register(Config.GCM_PROJECT_NUMBER);
                    SharedPreferences prefs = context.getSharedPreferences(
                            GameActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                    // The preferences file is named from getSimpleName, "GameActivity", so readers
                    // must open that same name. commit writes synchronously, which suits this
                    // background thread.
                    prefs.edit().putString("regId", regId).commit();
                } catch (Exception ex) {
                    System.out.println(ex.toString());
                }
                return null;
            }
        }.execute();
    }

    private void initGoogleAnalytics(String gaID, String gaName) {
        // mTracker is set only when IS_SUPPORT_GA holds, and trackView and trackEvent both depend
        // on it.
        mTracker = GoogleAnalytics.getInstance(this).newTracker(gaID);
        mTracker.setAppName(gaName);
    }


    public void trackView(String name) {
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String action) {
        // Every event goes under the category "Action", with the given action as its name.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(action).build());
    }

    private native void nativeSetPhoneID(String phoneIDString);

    public static String getMac() {
        WifiManager wifiMan = (WifiManager) appActivity.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        // Reads the current Wi-Fi connection info each time it is called.
        return wifiInf.getMacAddress();
    }

}
