/*
 * Calls GameHelper's static entry points inside a launched GameActivity and checks what they leave
 * behind in Robolectric's shadows. Intent helpers are checked through the activity's next started
 * activity, and image helpers through real files in the cache directory. The local notification is
 * checked by sending the scheduled alarm's PendingIntent and reading the notification manager.
 * Firebase, Google Analytics and Facebook calls are checked by the text each writes to ShadowLog
 * under its own tag.
 */
package com.games.helper.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.games.Engine;
import com.games.activity.GameActivity;
import com.games.helper.ads.AdsHelper;
import com.games.helper.fir.FIRLogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    /**
     * Consumes the next activity the given activity started and returns its data URI as a string;
     * if nothing was started it throws a NullPointerException.
     */
    private static String nextOpened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void smsComposerResultReachesTheEngine() {
        GameActivity activity = Engine.launch();
        // The composer is expected to open for result with a smsto: URI and the text in the
        // sms_body extra, and its RESULT_OK to reach the engine as onguiti(1).
        GameHelper.guiti("5551234", "Join me");

        ShadowActivity.IntentForResult sms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SENDTO, sms.intent.getAction());
        assertEquals("smsto:5551234", sms.intent.getDataString());
        assertEquals("Join me", sms.intent.getStringExtra("sms_body"));
        shadowOf(activity).receiveResult(sms.intent, Activity.RESULT_OK, null);
        assertEquals(Collections.singletonList("onguiti(1)"), Engine.received("onguiti"));
    }

    @Test
    public void storeLinksFallBackToTheWebWithoutAMarket() {
        GameActivity activity = Engine.launch();
        String own = activity.getPackageName();
        GameHelper.openWeb("http://example.com/help");
        assertEquals("http://example.com/help", nextOpened(activity));
        // While activity checks are off, rate, openNewGame and openDeveloper are expected to open
        // market URIs directly. A package is used as details?id= and a developer name as
        // developer?id=.
        GameHelper.rate();
        assertEquals("market://details?id=" + own, nextOpened(activity));
        GameHelper.openNewGame("com.example.next");
        assertEquals("market://details?id=com.example.next", nextOpened(activity));
        GameHelper.getInstance().openDeveloper("Studio");
        assertEquals("market://developer?id=Studio", nextOpened(activity));
        // callPhone is expected only to open the dialer with a tel: URI, not to place the call.
        GameHelper.callPhone("5550000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550000", dial.getDataString());

        // Only a browser is installed: market links are not resolved and fall back to the web.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.next")), browser);
        // With checkActivities on, an intent that no registered activity resolves cannot be
        // started. gotoStore is therefore expected to find no market handler and open the http
        // store link, which the browser was registered for.
        shadowOf(activity.getApplication()).checkActivities(true);
        GameHelper.gotoStore("com.example.next");
        assertEquals("http://play.google.com/store/apps/details?id=com.example.next", nextOpened(activity));
    }

    @Test
    public void installedPackagesAreFound() {
        GameActivity activity = Engine.launch();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // installPackage makes the package visible to the package manager, so the first check
        // finds it and the second, for a package never installed, does not.
        assertTrue(GameHelper.checkInstallStep1("com.example.other"));
        assertFalse(GameHelper.checkInstallStep2("com.example.missing"));
    }

    @Test
    public void sharingStartsAChooserWithTheLinkAndImage() throws Exception {
        GameActivity activity = Engine.launch();
        String appName = activity.getString(com.tower.defense.king.legend.R.string.app_name);
        GameHelper.shareLinkApp("http://example.com/invite");
        // The started activity is a chooser wrapping the real share intent in EXTRA_INTENT, so
        // each check unwraps it first.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/invite", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(appName, share.getStringExtra(Intent.EXTRA_SUBJECT));
        GameHelper.shareApp();
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // shareApp is expected to share the https store link for the game's own package.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // A path to a file that does not exist is expected to start no activity.
        GameHelper.shareImg(new File(activity.getCacheDir(), "missing.png").getPath(), "Score");
        assertNull(shadowOf(activity).getNextStartedActivity());
        File image = new File(activity.getCacheDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameHelper.shareImg(image.getPath(), "Score");
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Score", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("image/*", share.getType());
        // The shared file is the media store's copy of the image.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the copy's length is checked, not its bytes.
        assertTrue(new File(stream.getPath()).length() > 0);

        // Resized in place, from bytes into a new file; bytes that are no image write nothing.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path form overwrites its source: a 40 by 30 image resized to 20 by 15 decodes from
        // the same path at the new size.
        GameHelper.reSizeImg(image.getPath(), 20, 15);
        Bitmap resized = BitmapFactory.decodeFile(image.getPath());
        assertEquals(20, resized.getWidth());
        assertEquals(15, resized.getHeight());
        byte[] png = Files.readAllBytes(image.toPath());
        File copy = new File(activity.getCacheDir(), "copy.png");
        // The byte-array form takes the data, its length and a destination path; the 20 by 15 PNG
        // bytes resized to 10 by 6 are expected to produce copy.png with height 6.
        GameHelper.reSizeImg(png, png.length, copy.getPath(), 10, 6);
        assertEquals(6, BitmapFactory.decodeFile(copy.getPath()).getHeight());
        File garbage = new File(activity.getCacheDir(), "garbage.png");
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device; Robolectric's default decodes anything
        // With invalid data refused, three arbitrary bytes are expected to leave the destination
        // file uncreated.
        GameHelper.reSizeImg(new byte[]{1, 2, 3}, 3, garbage.getPath(), 10, 6);
        assertFalse(garbage.exists());
    }

    @Test
    public void localNotificationShowsTheMessageWhenTheAlarmFires() throws Exception {
        GameActivity activity = Engine.launch();
        long before = System.currentTimeMillis();
        // The delay is in seconds: 3600 is expected to put the trigger 3600000 ms after now,
        // bounded by the clock read before and after the call.
        GameHelper.addNotify(3600, "Your energy is full");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + 3600_000 && alarm.triggerAtTime <= System.currentTimeMillis() + 3600_000);

        // Sending the alarm's PendingIntent delivers it as the alarm would. After Engine.received,
        // the first posted notification is expected to carry the message as its text.
        alarm.operation.send();
        Engine.received();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your energy is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void analyticsAreLogged() {
        Engine.launch();
        GameHelper.logFIREventSelectContent("shop", "sword");
        GameHelper.logFIREventPurchaseRefund("USD", 1.5f, "tr-1");
        FIRLogHelper.logEventLevelUp(3, "knight");
        GameHelper.FIRSetUserPropertyString("gold", "tier");
        GameHelper.FIRscribeToTopic("news");
        FIRLogHelper.setUserPropertyString("silver", "rank");
        FIRLogHelper.scribeToTopic("sale");
        List<String> logged = new ArrayList<>();
        // Only lines under the FirebaseAnalytics and FirebaseMessaging tags are kept, in log
        // order, so the expected list also fixes the order of the calls above.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("FirebaseAnalytics") || item.tag.equals("FirebaseMessaging")) logged.add(item.msg);
        }
        // Each event lists its parameters in key order. select_content is expected to repeat
        // content_type as item_name, and the float 1.5 to appear as value=1.5.
        // FIRSetUserPropertyString takes the value first and the property name second, hence
        // tier=gold.
        assertEquals(Arrays.asList("event select_content content_type=shop item_id=sword item_name=shop",
                "event purchase_refund currency=USD transaction_id=tr-1 value=1.5",
                "event level_up character=knight level=3", "property tier=gold", "subscribeToTopic news",
                "property rank=silver", "subscribeToTopic sale"), logged);
    }

    @Test
    public void googleAnalyticsAndFacebookEventsAreLogged() {
        GameActivity activity = Engine.launch();
        // Loading a full-screen ad is expected to log a Google Analytics screen view named Quang
        // Cao. The later trackEvent hit keeps that screen name and adds category Action.
        AdsHelper.loadFullIfNeed(AdsHelper.ADS_TYPE_ADMODE);
        Engine.received();
        activity.trackEvent("buy");
        String app = "appName=" + activity.getString(com.tower.defense.king.legend.R.string.app_name);
        List<String> hits = new ArrayList<>();
        // Each hit is logged as its parameter map in key order, with an empty trackingId.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) hits.add(item.msg);
        assertEquals(Arrays.asList("send {" + app + ", hitType=screenview, screenName=Quang Cao, trackingId=}",
                "send {action=buy, " + app + ", category=Action, hitType=event, screenName=Quang Cao, trackingId=}"), hits);

        // The 50-character name "stage.clear." plus 38 x is expected to be logged with dots turned
        // into underscores and cut to 39 characters, "stage_clear_" plus 27 x. It is the second
        // AppEventsLogger line, index 1.
        GameHelper.sendCustomAppEventViaFB("stage.clear." + "x".repeat(38));
        assertEquals("logEvent stage_clear_" + "x".repeat(27), ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg);
    }
}
