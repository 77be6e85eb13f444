/*
 * Sends the text typed into a notification's inline reply, then builds a new notification that
 * shows the reply. run() reads the reply from the RemoteInput bundle, points MessageSender2 at the
 * receiver's conversation and sends the text. It stores both the text and the new
 * MessageReplyNotification on the receiver.
 */
package app.notification.message;

import android.content.Context;
import android.os.Bundle;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.notification.notification_intent_receiver.MessageNotificationIntentReceiver;

import app.chat.sendtasks.MessageSender2;
import app.notification.call.MessageReplyNotification;

import java.util.Objects;

public final class SendReplyRunnable implements Runnable {
    public final MessageNotificationIntentReceiver receiver;
    public final Bundle replyInput;
    public final int replyKey;
    public final int requestCode;
    public final Context context;

    @Override
    public final void run() {
        // Group details are looked up only for group chats; direct chats are sent with a null
        // group.
        Group group = receiver.isGroupChat ? GroupRepo.get().getGroupById(receiver.target) : null;
        // The key must match the one the notification used, so replyKey 10006 reads
        // key_text_reply10006. A missing key yields null, and requireNonNull then throws before
        // anything is sent.
        CharSequence replyText = replyInput.getCharSequence("key_text_reply" + replyKey);
        Objects.requireNonNull(replyText);
        String text = replyText.toString();
        receiver.replyText = text;

        MessageSender2 sender = MessageSender2.get();
        MessageSender2.Conversation conversation = sender.new Conversation();
        conversation.target = receiver.target;
        conversation.isGroupChat = receiver.isGroupChat;
        conversation.group = group;
        conversation.isBroadcast = false;
        // requestCode 1 marks the reply as encrypted; the same value is passed on as messageType
        // below.
        conversation.isEncrypted = requestCode == 1;
        conversation.apply();
        MessageSender2.get().sendText(text);

        boolean isGroupChat = receiver.isGroupChat;
        String groupId = "";
        String number;
        // Only one of groupId and number carries the target; the other stays an empty string.
        if (isGroupChat) {
            groupId = receiver.target;
            number = "";
        } else {
            number = receiver.target;
        }

        MessageReplyNotification.MessageReplyParams params = MessageReplyNotification.createParams();
        params.groupId = groupId;
        params.number = number;
        params.context = context;
        params.isReply = true;
        params.message = text;
        params.messageType = requestCode;
        receiver.notification = params.build();
    }

    public SendReplyRunnable(MessageNotificationIntentReceiver receiver, Bundle replyInput, int replyKey, int requestCode, Context context) {
        this.receiver = receiver;
        this.replyInput = replyInput;
        this.replyKey = replyKey;
        this.requestCode = requestCode;
        this.context = context;
    }
}
