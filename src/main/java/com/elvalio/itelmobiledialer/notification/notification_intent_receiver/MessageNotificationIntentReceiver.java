/*
 * Handles actions from a chat message notification and then watches the event bus for the reply it
 * sends. onReceive registers the receiver as a listener, starts DialerService if it is not
 * running, keeps the target, encryption flag and group flag in fields, clears the unread count,
 * loads stored end-to-end keys for the target into DownloadManager, and runs a direct reply or
 * mark-as-read depending on the intent type. onEvent uses those fields to match the server's
 * acknowledgement of the reply and clear the unread count again.
 */
package com.elvalio.itelmobiledialer.notification.notification_intent_receiver;

import android.annotation.TargetApi;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.event.EventBus;
import app.event.EventListener;
import app.event.BaseEvent;
import app.event.OutgoingMessageData;
import app.event.ValueEvent;
import app.dialer.ui.AppUtils;
import app.chat.media.DownloadManager;
import app.chat.seensender.SeenSenderThread;
import app.dialer.core.notification.display.E2eKeyStore;
import app.notification.message.ClearUnreadCountRunnable;
import app.notification.message.SendReplyRunnable;

public class MessageNotificationIntentReceiver extends BroadcastReceiver implements EventListener {
    public String expectedId;
    public String pendingMessageId ;
    public E2eKeyStore notificationHandler;
    public String target;
    public boolean isGroupChat;
    public int encrypted;
    public String replyText;
    public android.app.Notification notification;

    public MessageNotificationIntentReceiver() {
        pendingMessageId = null;
        expectedId = null;
    }

    @Override
    public boolean onEvent(DialerEvent e, BaseEvent ev) {
        if (e == DialerEvent.OutgoingMessageDataEvent){
            OutgoingMessageData data = (OutgoingMessageData) ev;
            // Records the message id only when the outgoing message's group id (group chat) or
            // number (one-to-one) equals target and its request id equals a non-null expectedId.
            if ((isGroupChat && data.groupId.equals(target) || !isGroupChat && data.number.equals(target)) && expectedId != null && data.requestId.equals(expectedId)){
                this.pendingMessageId = data.messageId;
            }
        }
        if (e == DialerEvent.Message200OkFoundFromServer){
            ValueEvent data = (ValueEvent) ev;
            // When the server acknowledges that recorded message, the unread count is cleared
            // again; this event always returns true and any other event returns false.
            if (this.pendingMessageId != null && data.value.equals(this.pendingMessageId)) {
                Executor.ex(new ClearUnreadCountRunnable(this, encrypted));
            }
            return true;
        }
        return false;
    }

    @TargetApi(19)
    @Override
    public void onReceive(final Context context, final Intent intent) {
        EventBus.getInstance().addListener(this);
        boolean running = AppUtils.isServiceRunning(context, DialerService
                .class);
        if (!running){
            context.startService(new Intent(context, DialerService.class));
        }
        final String action = intent.getType();
        target = intent.getStringExtra("target");
        final int encrypted = intent.getIntExtra("is_encrypted", 0);
        // Kept in a field because onEvent later passes it to ClearUnreadCountRunnable.
        this.encrypted = encrypted;
        isGroupChat = intent.getBooleanExtra("is_group_chat", false);
        final int notificationID = intent.getIntExtra("notification_id", 0);

        Executor.ex(new ClearUnreadCountRunnable(this, encrypted));

        // Example: target "123" with encrypted 1 looks up "123-e2e-1".
        final String key = target + "-e2e-" + encrypted;

        final String value = E2eKeyStore.e2eKeys.get(key);

        if(value != null && !value.trim().equals("")) {
            // Text from the last ';' on is dropped and the rest is split on ';', so "a;b;" gives
            // keys "a" and "b"; a value with no ';' makes substring throw.
            final String packed_keys = value.substring(0, value.lastIndexOf(';'));
            final String[] keys = packed_keys.split(";");

            DownloadManager.getInstance();
            DownloadManager.seenSenderThread = new SeenSenderThread(target, isGroupChat);


            for(String aKey : keys){
                DownloadManager.getInstance().addE2eKey(aKey);
            }

            // Removed once loaded, so the same stored keys are not added again by a later
            // notification action.
            E2eKeyStore.e2eKeys.remove(key);
        }

        if(action != null && action.equals("direct_reply")) {
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            Executor.ex(new SendReplyRunnable(this, results, notificationID, encrypted, context));
        }
        else if(action != null && action.equals("mark_as_read")) {
            E2eKeyStore.markAsRead(target, encrypted);
        }
    }
}
