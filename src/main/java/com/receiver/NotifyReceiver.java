/*
 * setAlarm schedules a broadcast back to this receiver, carrying the message as an extra. When the
 * alarm fires, onReceive builds a notification that opens GameActivity when tapped, and then posts
 * it. The small icon is read from PreferenceHelper under Config.icId and falls back to the
 * launcher icon when nothing was stored.
 */
package com.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.games.activity.GameActivity;
import com.games.config.Config;
import com.games.utils.preference.PreferenceHelper;
import com.tower.defense.king.legend.R;

/**
 * Local notifications: an alarm that broadcasts back to this receiver, which then shows the
 * message.
 */
public class NotifyReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "message";

    public void setAlarm(Context context, long seconds, String msg) {
        // Converts seconds to wall-clock milliseconds; for example, 60 gives triggerAt = now +
        // 60000.
        long triggerAt = System.currentTimeMillis() + seconds * 1000;
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra(EXTRA_MESSAGE, msg);
        // A request code per trigger time, so alarms set for different times do not replace each
        // other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (triggerAt / 1000),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device when the wall-clock time is reached.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when the broadcast lacks the extra.
        String msg = intent.getStringExtra(EXTRA_MESSAGE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for all of these
        // notifications.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, GameActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(PreferenceHelper.getInstance(context).getInt(Config.icId, R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time cast to int is the notification id, so notifications posted at
        // different milliseconds keep separate ids and earlier ones stay listed. The cast keeps
        // only the low 32 bits of the time.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
