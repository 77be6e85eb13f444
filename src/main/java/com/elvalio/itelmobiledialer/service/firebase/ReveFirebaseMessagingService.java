/*
 * Receives Firebase push messages and routes them by the type key of the data payload. Types 0 and
 * 1 wake DialerService, type 1 also stores the pushed message, type 3 reports a newly signed-up
 * contact, and type 4 stores a broadcast message and shows it as a notification. Every data push
 * is first handed to MessageListenerRegistry. Handled message ids are kept in the static
 * broadCastMessageIDs list so a repeated push is not stored twice, and onNewToken keeps the stored
 * push token current.
 */
package com.elvalio.itelmobiledialer.service.firebase;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.dialer.task.SipMessageSender;
import app.dialer.task.PendingMessage;
import app.push.FirebaseContactTask;
import app.push.FirebaseIncomingTask;
import app.push.FirebaseStoreMessageTask;
import app.push.MessageListenerRegistry;
import app.dialer.model.SessionSettings;
import app.chat.media.ChatSessionState;
import h.c0.e.contacts.DialerPreferences;
import app.notification.call.MessageNotification;
import app.dialer.ui.BadgeUpdater;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ReveFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Static, so it outlives one service instance and is shared by both handlers here; it only
     * grows.
     */
    public static ArrayList<String> broadCastMessageIDs = new ArrayList<>();
    /**
     * Time of the last DialerService start, used to start it at most once per second from this
     * instance.
     */
    public long lastPush = 0;

    public static final ArrayList<String> alreadySignUpPushedNumbers = new ArrayList<>();

    @Override
    public void onNewToken(String s) {
        Log.i("FCM_PUSH", "onNewToken: " + s);

        // Marks the token as GMS, the counterpart of the HMS value the Huawei service writes.
        if (s != null && !s.equals(DialerPreferences.getDecryptedString("gcm_registration_id", ""))) {
            DialerPreferences.putEncryptedString("gcm_registration_id", s);
            DialerPreferences.putEncryptedString("gcm_registration_type", "GMS");
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("FCM_PUSH", "From: " + remoteMessage.getFrom());

        // A push with no data payload is ignored.
        if (remoteMessage.getData().size() > 0) {

            MessageListenerRegistry.dispatch(remoteMessage.getData());

            Log.i("FCM_PUSH", "Data Payload: " + remoteMessage.getData().toString());
            try {
                String type = remoteMessage.getData().get("type");
                String from_number = remoteMessage.getData().get("number");
                String message = remoteMessage.getData().get("message");
                String callerId = remoteMessage.getData().get("CallID");


                Log.w("GCMMessageListener", "GCM Got Push type: " + type
                        + " from_number: " + from_number
                        + " message: " + message
                        + " callerId: " + callerId);
                if (type != null && (type.equals("0") || type.equals("1"))) {

                    // Throttle: with the last start at 9 500 ms, a push at 10 000 ms starts
                    // nothing, while one at 10 600 ms (1 100 ms later) starts the service again.
                    if ((System.currentTimeMillis() - lastPush) > 1000) {
                        lastPush = System.currentTimeMillis();
                        Intent connectIntent = new Intent(this, DialerService.class);
                        connectIntent.putExtra("got_push", "");
                        startService(connectIntent);
                    }
                }
                if (type != null && type.equals("1") && callerId != null) {

                    // The id is the part before the literal "{{}}", so "m42{{}}x" is checked as
                    // "m42"; the task still receives the whole CallID.
                    String messageId = callerId.split(Pattern.quote("{{}}"))[0];

                    if (!broadCastMessageIDs.contains(messageId)) {
                        broadCastMessageIDs.add(messageId);
                        Executor.ex(new FirebaseIncomingTask(ReveFirebaseMessagingService.this, message, callerId, from_number));
                    } else {
                        //Do nothing. Message already saved.
                    }
                } else if (type != null && type.equals("3")) {
                    Log.i("GCMMessageListener", "Got Push notification for new signup from: " + from_number);
                    if (!alreadySignUpPushedNumbers.contains(from_number))
                        Executor.ex(new FirebaseContactTask(ReveFirebaseMessagingService.this, from_number, new String[]{message}));
                } else if (type != null && type.equals("4")) {

                    SessionSettings person = new SessionSettings();
                    person.username = message;
                    long broadCastMessageID = System.currentTimeMillis();
                    person.lastCallId = broadCastMessageID;
                    Log.d("GCMMessageListener", "Got Push notification for me.broadCastID : " + broadCastMessageID);

                    // A message of the form file:{{...}} is shown through
                    // AppIconNotification.parseFileMessage instead of its raw text.
                    if (message.contains("file:{{") && message.endsWith("}}")) {
                        person.username = AppIconNotification.parseFileMessage(message);
                    }

                    // A broadcast without a sender number is attributed to the app's name.
                    if (TextUtils.isEmpty(from_number)) from_number = getString(R.string.app_name);

                    person.maxPriority = 3210;
                    person.lastSyncTime = System.currentTimeMillis();
                    person.startPriority = 1;
                    person.serverPort = from_number;
                    person.serverHost = "";

                    // defaultPriority is 0 when the sender matches ChatSessionState's current chat
                    // target, 1 otherwise.
                    if (ChatSessionState.matchesChatTarget(person.serverPort, "", person.sentCount)) {
                        person.defaultPriority = 0;
                    } else {
                        person.defaultPriority = 1;
                    }
                    // The stored id is the CallID prefix before "{{}}", and callerId is replaced
                    // by it for the duplicate check below.
                    person.authToken = callerId.split(Pattern.quote("{{}}"))[0];
                    callerId = person.authToken;
                    person.serverHost = "";

                    if (!broadCastMessageIDs.contains(callerId)) {
                        broadCastMessageIDs.add(person.authToken);

                        Executor.ex(new FirebaseStoreMessageTask(person));
                        // The notification lists whatever is pending in the sender's shared list,
                        // including this message. The list is cleared once the notification is
                        // shown.
                        if (SipMessageSender.getInstance().pendingMessages != null)
                            SipMessageSender.getInstance().pendingMessages.add(new PendingMessage(person.username, null, null, "", false));

                        MessageNotification.Builder messageNotificationBuilder = MessageNotification.builder();
                        messageNotificationBuilder.context = this;
                        messageNotificationBuilder.sender = person.serverPort;
                        messageNotificationBuilder.tag = person.lastCallId + "";
                        messageNotificationBuilder.lines = SipMessageSender.getInstance().pendingMessages;
                        messageNotificationBuilder.groupId = person.serverHost;

                        MessageNotification messageNotification;
                        messageNotification = messageNotificationBuilder.build();
                        messageNotification.show();


                        Log.d("GCMMessageListener", "MessageNotification me.broadCastID : " + broadCastMessageID);

                        SipMessageSender.getInstance().pendingMessages.clear();
                    } else {
                        //Do nothing. Message already saved.
                    }

                    // Runs for duplicates as well, so the badge is refreshed on every type 4 push.
                    Executor.ex(BadgeUpdater.INSTANCE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
