package com.elvalio.itelmobiledialer.notification.notification_intent_receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.interfaces.Controllable;

import h.c0.e.contacts.DialerPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 36 and 51: the actions of the missed-call and message notifications that the service shows. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionJobTest {
    static final String PEER = "8801711111111";
    final List<Intent> toService = new ArrayList<>();
    NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        SignedIn.home();
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toService.add(intent);
            }
        }, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
    }

    @After
    public void tearDown() {
        SigPeer.endProgram();
        SignedIn.stop();
    }

    /** The service's registration makes notifications showable. */
    static boolean registered() throws InterruptedException {
        return SignedIn.await(() -> DialerPreferences.getBoolean("USER_READY_FOR_NOTIFICATION", false));
    }

    Notification shown() {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Job 36: "call back" on a missed-call notification asks the service for an audio call and removes the notification. */
    @Test
    public void missedCallCallBackDialsTheCaller() throws Exception {
        SignedIn.offMainThread(() -> DialerService.instance.callListener.showMissedCall(PEER, false));
        Notification missed = shown();
        assertNotNull(missed);
        missed.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        String command = AppIconNotification.controllableRequestCommands.get(Controllable.RequestType.AUDIO_CALL);
        assertTrue(toService.stream().anyMatch(i -> PEER.equals(i.getStringExtra(command))));
        assertEquals(0, shadowOf(manager).size());
    }

    /** Job 51: "mark as read" on a message notification marks the sender's messages read. */
    @Test
    public void messageMarkAsReadClearsTheMessagesNotifiedFlag() throws Exception {
        assertTrue("registered", registered());
        AppDatabase.get().getOpenHelper().getWritableDatabase().execSQL("INSERT INTO messages (_id, messagetype, deliverystatus,"
                + " notification, editcount, futuresendtime, send_original_timestamp, seentime, is_decrypted, is_encrypted,"
                + " is_emo_only, is_im_ready_for_view, burn_timer_millis, burn__scheduled_timestamp, callerid, number, date,"
                + " messagecontent, display_time, test, is_confined, importance_status)"
                + " VALUES (1, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, ?, ?, 0, ?, 0, 0, 0, 0)", new Object[]{"m1", PEER, "hello"});
        SignedIn.offMainThread(() -> DialerService.instance.showNotification(PEER, "hello", "", "m1", 0));
        assertTrue(SignedIn.await(() -> shown() != null));
        Notification message = shown();
        message.actions[0].actionIntent.send();
        assertTrue(SignedIn.await(() -> notified("m1") == 0));
    }

    /** Job 51: a reply typed into the message notification goes to the service as a message to the sender. */
    @Test
    public void messageInlineReplyIsSentToTheSender() throws Exception {
        assertTrue("registered", registered());
        SignedIn.offMainThread(() -> DialerService.instance.showNotification(PEER, "hello", "", "m2", 0));
        assertTrue(SignedIn.await(() -> shown() != null));
        Notification.Action reply = Arrays.stream(shown().actions).filter(a -> a.getRemoteInputs() != null).findFirst().get();
        Bundle typed = new Bundle();
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "on my way");
        Intent fillIn = new Intent();
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), fillIn, typed);
        reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, fillIn);
        assertTrue(SignedIn.await(() -> toService.stream().anyMatch(i -> i.hasExtra("outgoingmessage")
                && "on my way".equals(((MessageBag) i.getParcelableExtra("outgoingmessage")).content)
                && PEER.equals(((MessageBag) i.getParcelableExtra("outgoingmessage")).senderName))));
    }

    static int notified(String callerId) {
        try (Cursor c = AppDatabase.get().getOpenHelper().getReadableDatabase()
                .query("SELECT notification FROM messages WHERE callerid = ?", new Object[]{callerId})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
