/*
 * Handles actions from a missed-call notification. It starts DialerService if needed, forgets the
 * stored notification id, count and inbox style for the missed number, then acts on the intent
 * type by opening the dashboard, opening a chat with that number, calling it back, or sending a
 * typed reply. Unless an earlier step throws, the notification is cancelled at the end.
 */
package com.elvalio.itelmobiledialer.notification.notification_intent_receiver;

import android.annotation.TargetApi;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.interfaces.Controllable;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.ChatMessageUtils;
import app.chat.media.AppUtils;
import app.notification.NotificationHelper;
import app.notification.call.MissedCallNotificationContent;
import app.chat.sendtasks.MessageSender2;
import h.c0.e.contacts.UserSession;

import java.util.Objects;

public class MissedCallNotificationIntentReceiver extends BroadcastReceiver {

    @TargetApi(19)
    @Override
    public void onReceive(final Context context, final Intent intent) {
        boolean running = app.dialer.ui.AppUtils.isServiceRunning(context, DialerService.class);
        if (!running){
            context.startService(new Intent(context, DialerService.class));
        }

        String action = intent.getType();
        int notificationID = intent.getIntExtra("notification_id", 0);
        String missedCallNumber = intent.getStringExtra("missed_call_notification_number");
        // Without a number in the extras the three per-number maps are left untouched.
        if (missedCallNumber != null){
            MissedCallNotificationContent.notificationIdByNumber.remove(missedCallNumber);
            MissedCallNotificationContent.missedCallCounts.remove(missedCallNumber);
            MissedCallNotificationContent.inboxStyles.remove(missedCallNumber);
        }

        if(action != null && action.equals("content_intent")) {
            final Intent intent2 = new Intent(context, AppUtils.getDashboardClass());
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.putExtra("app.intent.call", "missed");
            context.startActivity(intent2);
        }
        if(action != null && action.equals("chat_window_intent")){
            final Intent intent3 = new Intent(context, ChatWindowActivity.class);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current time in milliseconds becomes the action, so each launch carries a
            // different action string.
            intent3.setAction(Long.toString(System.currentTimeMillis()));
            intent3.putExtra("KEY_NUMBER", missedCallNumber);
            intent3.putExtra("KEY_GROUP_ID", "");
            context.startActivity(intent3);
        }
        // The intent type is a single value, so at most one of these branches runs.
        if(action != null && action.equals("call_back")){
            String number = intent.getStringExtra("missed_call_notification_number");
            final String myNumber = UserSession.getMyNumber();
            // Calling one's own number only shows a toast, and the call is placed only when
            // SIPProvider reports no call in progress.
            if (myNumber.equals(number)){
                AppLogger.toast(ChatMessageUtils.getResourceString(R.string.youCannotMakeCallToYourself));
            }
            else {
                if (!SIPProvider.callInProgress) {
                    Controllable.RequestType requestType = Controllable.RequestType.AUDIO_CALL;
                    Intent callIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                    // The extra key is the command string registered for AUDIO_CALL, and its value
                    // is the number to call.
                    callIntent.putExtra(AppIconNotification.controllableRequestCommands.get(requestType), number);
                    AppIconNotification.dispatcher.dispatch(callIntent);
                } else {
                    AppLogger.toast(ChatMessageUtils.getResourceString(R.string.already_running_call));
                }
            }
        }
        else if(action != null && action.equals("direct_reply")) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            // The reply is stored under a key built from the notification id, e.g. id 7 reads
            // "key_text_reply7"; a missing reply throws NullPointerException at requireNonNull.
            CharSequence reply = results.getCharSequence("key_text_reply" + notificationID);
            Objects.requireNonNull(reply);
            final String replyStr = reply.toString();
            String number = intent.getStringExtra("target");
            final MessageSender2 messageSender2 = MessageSender2.getInstance();
            // SendRequest is an inner class, so it is created from the MessageSender2 instance.
            MessageSender2.SendRequest request = messageSender2.new SendRequest();

            // The reply always goes as a plain, unencrypted, non-video, one-to-one text to the
            // target extra.
            request.target = number;
            request.isGroupChat = false;
            request.isVideo = false;
            request.isEncrypted = false;
            request.send();


            messageSender2.sendText(replyStr);
            NotificationHelper.instance.compatManager.cancel(notificationID);
        }
        // Runs for every action, including a missing type, so any intent that gets this far
        // cancels the notification with the given id.
        NotificationHelper.instance.compatManager.cancel(notificationID);
    }
}
