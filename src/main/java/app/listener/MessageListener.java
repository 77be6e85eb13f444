package app.listener;

import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import app.dialer.model.ChatMessage;

/**
 * Callbacks covering a chat message's life: receipt, sending, read and delivery state, edits,
 * replies, forwards, acks, storing and queueing.
 */
public interface MessageListener extends BaseListener {

   void onMessageReceived(String messageId, String sender, long timestampMs);

   void onMessageSent(String messageId, String recipient);

   void onMessageRead(String messageId, boolean isUnread);

   void onMessageDeleted(String messageId, String from);

   void onMessageHandled(ChatMessage message);

   void onMessageFetched(ChatMessage message);

   void onDeliveryStatus(String messageId, MessageDeliveryStatus mailStatus, boolean isRead);

   void onMessageUpdated(Message message);

   void onReply(String messageId, Message message);

   void onForward(String messageId, Message message);

   void onGroupMessage(String groupId, String messageText, long timestampMs);

   void onMessageAck(Message message);

   void onMessageStored(Message message);

   void onMessageQueued(Message message);
}
