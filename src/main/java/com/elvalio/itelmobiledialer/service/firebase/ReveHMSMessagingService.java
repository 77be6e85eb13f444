/*
 * Receives Huawei push messages and handles them like the Firebase service. The payload is parsed
 * as JSON, copied into a string map for MessageListenerRegistry, and then routed by its type key.
 * Types 0 and 1 wake DialerService, type 1 stores the pushed message, type 3 reports a new
 * contact, and type 4 stores a broadcast and shows a notification. Its duplicate list, throttle
 * and sign-up list are separate from the Firebase service's. onNewToken stores the Huawei token
 * only on devices without Google Play services.
 */
package com.elvalio.itelmobiledialer.service.firebase;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.dialer.task.SipMessageSender;
import app.dialer.task.PendingMessage;
import app.push.HmsStoreMessageTask;
import app.push.HmsContactTask;
import app.push.HmsIncomingTask;
import app.push.MessageListenerRegistry;
import app.dialer.model.SessionSettings;
import app.dialer.ui.BadgeUpdater;
import app.dialer.ui.AppUtils;
import app.chat.media.ChatSessionState;
import app.notification.call.MessageNotification;
import h.c0.e.contacts.DialerPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ReveHMSMessagingService extends HmsMessageService {
    /**
     * Static duplicate filter for this service only. Type 1 adds the CallID prefix before "{{}}";
     * type 4 adds the whole CallID.
     */
    public static ArrayList<String> broadCastMessageIDs = new ArrayList<>();
    public long lastPush = 0;

    public static final ArrayList<String> alreadySignUpPushedNumbers = new ArrayList<>();

    @Override
    public void onNewToken(String s) {

        super.onNewToken(s);
        Log.i("HMS_PUSH", "onNewToken: " + s);

        // When Play services are present the token is not saved, so the stored token and its GMS
        // type stay as the Firebase service wrote them.
        boolean hasGMS = AppUtils.isPlayServicesAvailable(this);

        if (!hasGMS) {
            if (s != null
                    && !s.equals(DialerPreferences.getDecryptedString("gcm_registration_id", ""))) {
                DialerPreferences.putEncryptedString("gcm_registration_id", s);
                DialerPreferences.putEncryptedString("gcm_registration_type", "HMS");
            }
        }


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("HMS_PUSH", "From: " + remoteMessage.getFrom());

        // Stays null when the payload is not valid JSON, and the push is then dropped.
        JSONObject data = null;
        try
        {
            data = new JSONObject(remoteMessage.getData());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        if(data != null){

            try
            {
                Map<String, String> ret = new HashMap<String, String>();
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString also turns a non-string value into its text, so every map value is
                    // a String. A failure here skips only the listener dispatch.
                    String value = data.getString(key);
                    ret.put(key, value);
                }
                MessageListenerRegistry.dispatch(ret);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.i("HMS_PUSH", "Data Payload: " + remoteMessage.getData().toString());

            try {
                // getString throws for a missing key, so a push without any one of type, number,
                // message or CallID falls to the final catch, and nothing below runs.
                String type = data.getString("type");
                String from_number = data.getString("number");
                String message =  data.getString("message");
                String callerId = data.getString("CallID");


                Log.w("HMS_PUSH", "GCM Got Push type: " + type
                        + " from_number: " + from_number
                        + " message: " + message
                        + " callerId: " + callerId);

                if (type != null && (type.equals("0") || type.equals("1"))) {

                    // At most one DialerService start per second from this instance; a push 500 ms
                    // after the last start is skipped.
                    if ((System.currentTimeMillis() - lastPush) > 1000) {
                        lastPush = System.currentTimeMillis();
                        Intent connectIntent = new Intent(this, DialerService.class);
                        connectIntent.putExtra("got_push", "");
                        startService(connectIntent);
                    }
                }
                if (type != null && type.equals("1") && callerId != null) {

                    // Only the part before "{{}}" is checked and stored, for example "m42" from
                    // "m42{{}}x"; the task gets the full CallID.
                    String messageId = callerId.split(Pattern.quote("{{}}"))[0];

                    if (!broadCastMessageIDs.contains(messageId)) {
                        broadCastMessageIDs.add(messageId);
                        Executor.ex(new HmsIncomingTask(ReveHMSMessagingService.this, message, callerId, from_number));
                    } else {
                        //Do nothing. Message already saved.
                    }
                } else if (type != null && type.equals("3")) {
                    Log.i("HMS_PUSH", "Got Push notification for new signup from: " + from_number);
                    // Only read here; a listed number skips the contact task.
                    if (!alreadySignUpPushedNumbers.contains(from_number))
                        Executor.ex(new HmsContactTask(ReveHMSMessagingService.this, from_number, new String[]{message}));
                } else if (type != null && type.equals("4")) {

                    SessionSettings person = new SessionSettings();
                    person.username = message;

                    // A file:{{...}} message is shown through parseFileMessage rather than as raw
                    // text.
                    if (message.contains("file:{{") && message.endsWith("}}")) {
                        person.username = AppIconNotification.parseFileMessage(message);
                    }

                    // Without a sender number, the app's name stands in as sender.
                    if (TextUtils.isEmpty(from_number)) from_number = getString(R.string.app_name);

                    person.maxPriority = 3210;
                    person.lastSyncTime = System.currentTimeMillis();
                    person.startPriority = 1;
                    person.serverPort = from_number;
                    person.serverHost = "";

                    // defaultPriority is 0 when the sender is the current chat target, otherwise
                    // 1.
                    if (ChatSessionState.matchesChatTarget(person.serverPort, "", person.sentCount)) {
                        person.defaultPriority = 0;
                    } else {
                        person.defaultPriority = 1;
                    }
                    // Unlike the Firebase service, the whole CallID, suffix included, is both the
                    // stored id and the duplicate key, and no lastCallId or notification tag is
                    // set.
                    person.authToken = callerId;
                    person.serverHost = "";

                    if (!broadCastMessageIDs.contains(person.authToken)) {
                        broadCastMessageIDs.add(person.authToken);

                        Executor.ex(new HmsStoreMessageTask(person));
                        // The pending list feeds the notification's lines and is emptied after
                        // show(), so a notification carries this message plus anything pending
                        // before it.
                        if (SipMessageSender.getInstance().pendingMessages != null)
                            SipMessageSender.getInstance().pendingMessages.add(new PendingMessage(person.username, null, null, "", false));

                        MessageNotification.Builder messageNotificationBuilder = MessageNotification.builder();
                        messageNotificationBuilder.context = this;
                        messageNotificationBuilder.sender = person.serverPort;
                        messageNotificationBuilder.lines = SipMessageSender.getInstance().pendingMessages;
                        messageNotificationBuilder.groupId = person.serverHost;

                        MessageNotification messageNotification = messageNotificationBuilder.build();
                        messageNotification.show();

                        SipMessageSender.getInstance().pendingMessages.clear();
                    } else {
                        //Do nothing. Message already saved.
                    }

                    // Refreshes the badge for duplicates too.
                    Executor.ex(BadgeUpdater.INSTANCE);
                }
            } catch (Exception e) {
                // Any other failure is printed and the push is dropped.
                e.printStackTrace();
            }

        }

    }
}
