/*
 * Sends a GCM RECEIVE broadcast to the app, runs the intent service that the receiver starts, and
 * inspects the notifications it posts. The push helper returns every notification currently held
 * by the manager, not only the new one, so the tests cancel or count with that in mind. One test
 * renders the custom content view and follows the content intent back into GameActivity. The other
 * checks that send-error and deleted message types post nothing.
 */
package com.games.helper.gcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.games.Engine;
import com.games.activity.GameActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tower.defense.king.legend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a GCM message broadcast to the app ends as a notification with the custom layout. */
@RunWith(RobolectricTestRunner.class)
public class GcmReceiverTest {

    /**
     * Puts the text in the message extra and adds message_type only when given, then expects the
     * receiver to start GCMNotificationIntentService. It builds that service with the started
     * intent and runs handleIntent on the test thread, returning all notifications posted so far.
     */
    private static List<Notification> push(String text, String messageType) {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text);
        if (messageType != null) message.putExtra("message_type", messageType);
        app.sendBroadcast(message);
        Engine.received();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageIsShownWithTheCustomLayout() {
        Engine.launch();
        // The text holds title, body and link separated by '#'. noti_content is expected to show
        // the body, and noti_title the app name rather than "Title".
        Notification shown = push("Title#Body#http://x", null).get(0);
        Application app = RuntimeEnvironment.getApplication();
        // apply inflates the RemoteViews into a real view so its text views can be read.
        View content = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Body", ((TextView) content.findViewById(R.id.noti_content)).getText().toString());
        assertEquals(app.getString(R.string.app_name), ((TextView) content.findViewById(R.id.noti_title)).getText().toString());

        // Tapping it starts the game, which opens the message's link; a message without one opens nothing.
        GameActivity game = Engine.launch(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals("http://x", shadowOf(game).getNextStartedActivity().getDataString());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        game = Engine.launch(shadowOf(push("Title#Body", null).get(0).contentIntent).getSavedIntent());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void errorAndDeletedMessagesShowNothing() {
        Engine.launch();
        // The send-error result is ignored, but because push returns all notifications, the empty
        // list from the deleted push shows that neither type posted anything.
        push("Title#Body#http://x", GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR);
        assertEquals(0, push("Title#Body#http://x", GoogleCloudMessaging.MESSAGE_TYPE_DELETED).size());
    }
}
