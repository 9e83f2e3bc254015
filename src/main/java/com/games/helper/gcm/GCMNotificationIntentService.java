package com.games.helper.gcm;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.games.activity.GameActivity;
import com.games.config.Config;
import com.games.utils.preference.PreferenceHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

public class GCMNotificationIntentService extends IntentService {
	
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;

	public static final String TAG = "GCMNotiIntentService";

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	private NotificationManager mNotificationManager;

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type. Since it is likely that GCM
			 * will be extended in the future with new message types, just
			 * ignore any message types you're not interested in, or that you
			 * don't recognize.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
			
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				if (extras.get(Config.MESSAGE_KEY) != null) {
					String msg =extras.get(Config.MESSAGE_KEY) + "";
					sendNotification(msg);
				}
			}
		}
		
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmReceiver.completeWakefulIntent(intent);
		
	}
	
	@SuppressLint("NewApi")
	private void sendNotification(String msg) {
		Log.d(TAG, "Preparing to send notification...: " + msg);
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// Message format: title#content#link
		String [] arr = msg.split("#");
		String title = arr[0];
		String content ="";
		String link ="";
		if (arr.length > 1){
			content = arr[1];
		}
		if (arr.length > 2){
			link = arr[2];
		}
		
		Intent it = new Intent(this,GameActivity.class);
		
		Bundle b = new Bundle();
		b.putString("link", link);
		
		it.putExtra("bundle", b);
		
		// Each notification's own id as request code, so each keeps its own link.
		Random rd = new Random();
		int id = rd.nextInt(100000);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), id, it,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Context context = getApplicationContext();
		PreferenceHelper prf = PreferenceHelper.getInstance(context);
		
		int icId = prf.getInt(Config.icId, 0);
		int tickerTextId = prf.getInt(Config.tickerTextId, 0);
		int layoutId = prf.getInt(Config.layoutId, 0);
		int noti_ivId = prf.getInt(Config.noti_ivId, 0);
		int noti_titleId = prf.getInt(Config.noti_titleId, 0);
		int tv_tvtId = prf.getInt(Config.tv_tvtId, 0);
		int noti_contentId = prf.getInt(Config.noti_contentId, 0);
		
		
		

		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icId;

		notification.tickerText = context.getResources().getString(tickerTextId);
		notification.when = when + 500;

		RemoteViews contentView = new RemoteViews(this.getPackageName(),layoutId);
		contentView.setImageViewResource(noti_ivId, icId);
		contentView.setTextViewText(noti_titleId, this.getApplicationContext().getResources().getString(tv_tvtId));
		contentView.setTextViewText(noti_contentId, content);

		notification.contentView = contentView;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = contentView;
		}

		notification.contentIntent = contentIntent;

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;

		mNotificationManager.notify(id, notification);
		Log.d(TAG, "Notification sent successfully.");
	}
}
