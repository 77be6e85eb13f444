/*
 * Carries out the confirmed deletion of the selected messages. For each selected message it sets
 * status -1 and broadcasts an edit intent whose MessageBag copies that message with delivery
 * status -1. It then sorts the call ids into two lists and queues a DeleteMessagesTask on the
 * Executor before dismissing the dialog.
 */
package chat.messageops;

import android.content.DialogInterface;
import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.chat.sendtasks.MessageSender2;

import chat.callbacks.Refreshable;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

import java.util.ArrayList;

public final class DeleteMessagesClickListener implements DialogInterface.OnClickListener {
    public static final DeleteMessagesClickListener instance = new DeleteMessagesClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Refreshable listener = MessageSelection.selectionListener;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (ChatMessage chatMessage : MessageSelection.selectedMessages) {
            chatMessage.status = -1;
            MessageSender2 sender = MessageSender2.getInstance();
            // The extra's key, the bag's isGroup flag and its conversation id all come from the
            // MessageSender2 instance, so every message is sent as part of that sender's
            // conversation.
            String extraKey = sender.isGroup ? "editoutgoinggroupmessage" : "editoutgoingmessage";
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            MessageBag.Builder builder = MessageBag.builder();
            builder.content = chatMessage.content;
            builder.attachment = chatMessage.attachment;
            builder.callId = chatMessage.callId;
            builder.setType(0);
            builder.deliveryStatus = -1;
            builder.caption = chatMessage.caption;
            builder.isGroup = sender.isGroup;
            // The conversation id is also used as the recipient.
            builder.conversationId = builder.recipient = sender.conversationId;
            builder.reference = chatMessage.reference;
            builder.metadata = chatMessage.metadata;
            // Messages with a sent time are edited with the current time, others keep their own
            builder.time = chatMessage.sentTime > 0L ? System.currentTimeMillis() : chatMessage.time;
            intent.putExtra(extraKey, builder.build());
            BroadcastSender.send(intent);
        }
        // Messages that are already MimeType.Deleted are removed outright, and all others are only
        // marked as deleted. With three selected messages of which one is already Deleted, one id
        // is removed and two are marked.
        for (ChatMessage chatMessage : MessageSelection.selectedMessages) {
            if (chatMessage.mimeType == MimeType.Deleted) {
                arrayList2.add(chatMessage.callId);
            } else {
                arrayList.add(chatMessage.callId);
            }
        }
        Executor.ex(new DeleteMessagesTask(arrayList, arrayList2));
        dialogInterface.dismiss();
    }
}
