/*
 * Callbacks for message delivery, read state and group membership changes. Events arrive as plain
 * ids with times or flags, as a signalling Message, or as a ChatMessage.
 */
package app.listener;

import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import app.dialer.model.ChatMessage;

public interface MessageListener extends BaseListener {

   void onMessageDelivered(String messageId, String sender, long timestampMs);

   void onChatSeenRecv(String messageId, String recipient);

   void onMessageRead(String messageId, boolean isUnread);

   void onMessageDeleted(String messageId, String from);

   void onGroupJoined(ChatMessage message);

   void onGroupInfoReceived(ChatMessage message);

   void onDeliveryStatus(String messageId, MessageDeliveryStatus mailStatus, boolean isRead);

   void onGroupMemberRemoved(Message message);

   /**
    * Takes the same parameter list, a String and a Message, as onMessageReceived, so only the
    * method chosen tells the two events apart.
    */
   void onMessageStatus(String messageId, Message message);

   void onMessageReceived(String messageId, Message message);

   void onMessageSeen(String groupId, String messageText, long timestampMs);

   void onGroupMemberAdded(Message message);

   void onGroupLeft(Message message);

   void onGroupSubjectChanged(Message message);

   /**
    * A message arrived end-to-end encrypted but the keys of its sender (isGroup false) or group
    * are missing: they must be fetched.
    */
   void onE2eKeyRequest(String id, boolean isGroup);
}
