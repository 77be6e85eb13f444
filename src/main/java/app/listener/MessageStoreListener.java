/*
 * Callbacks for a message store: received, saved, delivered, failed, logged, edited, draft and
 * long-message records, history loads, and store-wide clear, flush, retry and sync signals.
 */
package app.listener;

import com.elvalio.itelmobiledialer.signalling.data.MessageStatus;
import com.elvalio.itelmobiledialer.signalling.data.MessageType;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

public interface MessageStoreListener extends BaseListener {

   /**
    * Takes eleven positional parameters, with three Strings in a row after data. Swapping
    * same-typed arguments still compiles, so callers must match this order exactly.
    */
   void onMessageReceived(String messageId, String sender, long timestamp, boolean isSent, String text, int sentStatus, ByteArray data, String fileUrl, String messageType, String callId, long sequenceId);

   void onHistoryLoaded(String messageId, String sender, String status, long timestamp, int sentStatus, boolean isSent, int cacheSize, String path, long firstMessageTime);

   void onMessageDelivered(String messageId, String sender, String responseId, String responseFormat, String responseType, int sequenceNumber, MessageStatus messageStatus, MessageType messageType);

   void onMessageStatus(String messageId, String sender, boolean b, MessageType messageType, MessageStatus messageStatus);

   /**
    * Here sentStatus is a short while the other callbacks take an int, and mailStatus is an int
    * here but a short in onLongMessage, so int values need a cast.
    */
   void onMessageFailed(String messageId, String sender, long timestamp, boolean isSent, String callId, short sentStatus, long sequenceId, int mailStatus);

   void onMessageSaved(String messageId, String sender, String path, long timestamp, int sentStatus, boolean isSent, int cacheSize, ByteArray downloadState, String name, String path2, String file, String caption, long firstMessageTime);

   void onMessageLogged(String messageId, String sender, long timestamp, boolean isSent, int sentStatus, long sequenceId);

   void onMessageEdited(String messageId, String sender, long timestamp, boolean isSent, String caption, int sentStatus, long sequenceId);

   void onMessageDraft(String messageId, String sender, long timestamp, boolean isSent, int cacheSize, ByteArray downloadState, String name, String path, String file, long firstMessageTime);

   void onLongMessage(String messageId, String messageChunk, String sender, long timestamp, long lastMessageTimestamp, int sentStatus, boolean isSent, short mailStatus, long firstUnreadTime, int sequenceNumber, String longMessage);

   void onRawMessage(ByteArray type, String recipient, int format, int length, MessageType messageType, MessageStatus messageStatus);

   /**
    * The four callbacks without arguments carry no record, only a signal about the store.
    */
   void onClearStore();

   void onFlush();

   void onRetry();

   void onSyncComplete();
}
