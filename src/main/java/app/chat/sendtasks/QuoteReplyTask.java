/*
 * Builds a quoted reply to the stored message with the given ocid and broadcasts it as a dialer
 * GUI intent, choosing the group or single extra key from owner.isGroup. The quoted content is the
 * stored message's text shortened by ChatMessageUtils.truncateMessage. The burn time and count
 * flag come from the owner. If no message matches, an error toast runs through Gui, and in every
 * case quote mode is exited afterwards.
 */
package app.chat.sendtasks;

import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

import app.broadcast.BroadcastSender;
import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.UserSession;

import java.util.Objects;

public final class QuoteReplyTask implements Runnable {
    public final String ocid;
    public final MessageSender2 owner;
    public final String quoteText;

    public QuoteReplyTask(MessageSender2 owner, String ocid, String quoteText) {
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
            // Rows with messageType 0 use the device's own number as the quoted sender; other
            // types keep the stored number.
            if (messagesByOcid.messageType == 0) {
                number = UserSession.getOwnNumber();
            }
            // Group replies address the recipient through builder.number and single chats through
            // builder.name; the rest of the bag is the same.
            if (owner.isGroup) {
                MessageBag.Builder builder = MessageBag.builder();
                builder.number = owner.recipient;
                builder.messageText = quoteText;
                // quantityFlag true gives a count of 1, false gives 0.
                builder.setCount(owner.quantityFlag ? 1 : 0);
                builder.quotedContent = ChatMessageUtils.truncateMessage(messagesByOcid.content);
                builder.senderNumber = number;
                builder.ocid = messagesByOcid.ocid;
                builder.burnTimeMillis = owner.burnTimeMillis;
                intent.putExtra("KEY_GROUP_QUOTED_OUTGOING_MESSAGE", builder.build());
            } else {
                MessageBag.Builder builder = MessageBag.builder();
                builder.name = owner.recipient;
                builder.messageText = quoteText;
                builder.setCount(owner.quantityFlag ? 1 : 0);
                builder.quotedContent = ChatMessageUtils.truncateMessage(messagesByOcid.content);
                builder.senderNumber = number;
                builder.ocid = messagesByOcid.ocid;
                builder.burnTimeMillis = owner.burnTimeMillis;
                intent.putExtra("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE", builder.build());
            }
            BroadcastSender.send(intent);
        } else {
            Gui.get().run(ShowErrorToast.INSTANCE);
        }
        // Runs after both branches, so a failed lookup also leaves quote mode.
        Gui.get().run(ExitQuoteModeTask.INSTANCE);
    }
}
