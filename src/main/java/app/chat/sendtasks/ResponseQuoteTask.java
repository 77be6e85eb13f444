/*
 * Broadcasts a quoted reply to the message with the given ocid, built the same way as in
 * QuoteReplyTask from the owner's recipient, burn time and count flag. The group or single extra
 * key is chosen by owner.isGroup. If the message is missing, ShowDefaultErrorToast runs through
 * Gui. Unlike QuoteReplyTask, this task does not exit quote mode.
 */
package app.chat.sendtasks;

import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

import app.broadcast.BroadcastSender;
import h.c0.e.contacts.UserSession;

import java.util.Objects;

/**
 * Sends a quoted reply whose quoted content is the fixed text "Response Message"
 * rather than the actual quoted text.
 */
public final class ResponseQuoteTask implements Runnable {
    public final String ocid;
    public final MessageSender2 owner;
    public final String quoteText;

    public ResponseQuoteTask(MessageSender2 owner, String ocid, String quoteText) {
        this.owner = owner;
        this.ocid = ocid;
        this.quoteText = quoteText;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        Message messagesByOcid = MessageRepo.get().getMessagesByOcid(ocid);
        if (messagesByOcid != null) {
            String number = messagesByOcid.number;
            // Rows with messageType 0 quote the device's own number as sender; other types keep
            // the stored number.
            if (messagesByOcid.messageType == 0) {
                number = UserSession.getOwnNumber();
            }
            // Group replies set builder.number and single chats set builder.name; the remaining
            // fields are identical.
            if (owner.isGroup) {
                MessageBag.Builder builder = MessageBag.builder();
                builder.number = owner.recipient;
                builder.messageText = quoteText;
                // quantityFlag true gives a count of 1, false gives 0.
                builder.setCount(owner.quantityFlag ? 1 : 0);
                // The fixed text replaces the truncated content, while the quoted sender and ocid
                // still come from the stored row.
                builder.quotedContent = "Response Message";
                builder.senderNumber = number;
                builder.ocid = messagesByOcid.ocid;
                builder.burnTimeMillis = owner.burnTimeMillis;
                intent.putExtra("KEY_GROUP_QUOTED_OUTGOING_MESSAGE", builder.build());
            } else {
                MessageBag.Builder builder = MessageBag.builder();
                builder.name = owner.recipient;
                builder.messageText = quoteText;
                builder.setCount(owner.quantityFlag ? 1 : 0);
                builder.quotedContent = "Response Message";
                builder.senderNumber = number;
                builder.ocid = messagesByOcid.ocid;
                builder.burnTimeMillis = owner.burnTimeMillis;
                intent.putExtra("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE", builder.build());
            }
            // Exactly one broadcast per run; nothing is sent when the lookup returns null.
            BroadcastSender.send(intent);
        } else {
            Gui.get().run(ShowDefaultErrorToast.INSTANCE);
        }
    }
}
