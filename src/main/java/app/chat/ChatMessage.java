/*
 * Holds one chat message for the chat screens and builds it from a stored Message row. fromMessage
 * copies the row's fields, turns nullable dates into epoch milliseconds (0 when absent) and a null
 * qcid into an empty string, then calls linkFields. linkFields copies the stored values into the
 * alias fields and sets the inherited direction and type that the file checks read. Fields filled
 * later by lookups, such as contactName, ocidFilePath or reactions, reach their aliases only when
 * linkFields runs again after they are set.
 */
package app.chat;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import java.util.List;

import app.chat.media.ChatMessageParser;
import app.chat.message.ims.window.CallLogItem;
import app.chat.message.util.ChatMessageUtils;

/**
 * One chat message as the chat screens show it: the stored row (Message) and what is looked up
 * for it (quote, reactions, contact name). The screens read several fields under more than one
 * name; linkFields() fills those from the stored values.
 */
public class ChatMessage extends CallLogItem {

    // ---- stored values ----
    public String callerId;
    public boolean isImportantMessage;
    public String number;
    public String groupId;
    public boolean isEncrypted;
    /**
     * 0 for a message this user sent, 1 for a received one.
     */
    public short messageType;
    public int deliveryStatus;
    public long date;
    public long received;
    public int editCount;
    public long futureSendTime;
    public short sendOriginalTimeStamp;
    public long seenTime;
    public String fileName;
    public boolean isPlaceholder;
    /**
     * Milliseconds; linkFields copies it to burnTimeout.
     */
    public long burnTimerMillis;
    /**
     * Never null after fromMessage, because a null row value becomes an empty string.
     */
    public String qcid;
    public String ocid;
    public String quotePreviewContent;
    public String ocidFilePath;
    public String quoteFromUser;
    public String linkPreviewInfo;
    public boolean isEmoOnly;
    public MimeType ocidMimeType;
    public List<Reaction> reactions;
    public String contactName;
    /**
     * linkFields copies this flag into both hasOlderMessages and hasMoreHistory.
     */
    public boolean isOldestMessage;

    // ---- the same values under the names the screens read ----
    public String id;
    /**
     * After linkFields, every id-like alias in this group, and ownerId, holds callerId.
     */
    public String messageId;
    public String callId;
    public String key;
    public String mediaId;
    public String itemId;
    public String body;
    public String messageText;
    public long timestamp;
    public long time;
    public long sentTime;
    public long lastUpdated;
    public long scheduledTime;
    /**
     * Declared here, so it hides the inherited field of the same name. linkFields gives this one
     * messageType unchanged and gives the inherited one the flipped value.
     */
    public int direction;
    public int status;
    public int statusCode;
    public int state;
    public int downloadState;
    /**
     * Also hides an inherited field. This one gets the MIME type, while the inherited type gets
     * the 0 or 2 file flag.
     */
    public MimeType type;
    public boolean isImportant;
    public int editVersion;
    public long burnTimeout;
    public String quoteText;
    public String quotedContent;
    public String quoteeId;
    public String quotedImageUrl;
    public MimeType quotedMimeType;
    public String linkPreviewJson;
    public String sender;
    public String senderName;
    public String senderJid;
    /**
     * Stays null after fromMessage, which does not fill contactName. It changes only when
     * contactName is set and linkFields runs again.
     */
    public String displayName;
    public String ownerId;
    public boolean hasOlderMessages;
    public boolean hasMoreHistory;
    public boolean isLargeText;
    public int recurring;
    public boolean isServer;
    public String dr;

    // ---- shown or sent along, not stored ----
    public boolean showDate;
    /**
     * Neither fromMessage nor linkFields sets these fields, so they keep their defaults unless the
     * screens set them.
     */
    public boolean cornered;
    public String searchText;
    public String caption;
    public String attachment;
    public String reference;
    public String metadata;
    public String extraJson;
    public String fileUrl;
    public long fileId;
    public int encryptionMode;

    public ChatMessage() {
    }

    /**
     * A message of the stored row alone, without the quote and reaction lookups.
     */
    public static ChatMessage fromMessage(Message entity) {
        ChatMessage message = new ChatMessage();
        message.callerId = entity.callerId;
        message.isImportantMessage = entity.isImportantMessage;
        message.number = entity.number;
        message.groupId = entity.groupId;
        message.isEncrypted = entity.isEncrypted;
        message.messageType = (short) entity.messageType;
        message.deliveryStatus = entity.deliveryStatus;
        // A missing date becomes 0L instead of a call to getTime() on null.
        message.date = entity.date != null ? entity.date.getTime() : 0L;
        message.content = entity.content;
        message.received = entity.received != null ? entity.received.getTime() : 0L;
        message.editCount = entity.editCount;
        message.futureSendTime = entity.futureSendTime;
        message.sendOriginalTimeStamp = (short) entity.sendOriginalTimeStamp;
        message.seenTime = entity.seenTime;
        message.filePath = entity.filePath;
        // The name is parsed from the content text, not taken from filePath.
        message.fileName = ChatMessageParser.extractFileName(entity.content);
        message.mimeType = entity.mimeType;
        message.burnTimerMillis = entity.burnTimerMillis;
        message.qcid = entity.qcid != null ? entity.qcid : "";
        message.ocid = entity.ocid;
        message.quotePreviewContent = entity.quotePreviewContent;
        message.quoteFromUser = entity.quoteFromUser;
        message.linkPreviewInfo = entity.linkPreviewInfo;
        message.isEmoOnly = entity.isEmoOnly;
        // Runs last, so every alias sees the values copied above.
        message.linkFields();
        return message;
    }

    /**
     * Copies the stored values into the other names the screens read them under.
     */
    public ChatMessage linkFields() {
        id = callerId;
        messageId = callerId;
        callId = callerId;
        key = callerId;
        mediaId = callerId;
        itemId = callerId;
        ownerId = callerId;
        body = content;
        messageText = content;
        // timestamp and time both take date, which is 0 when the row had no date.
        timestamp = date;
        time = date;
        // sentTime, scheduledTime and lastUpdated all take futureSendTime, not date.
        sentTime = futureSendTime;
        scheduledTime = futureSendTime;
        lastUpdated = futureSendTime;
        direction = messageType;
        status = messageType;
        statusCode = deliveryStatus;
        type = mimeType;
        isImportant = isImportantMessage;
        editVersion = editCount;
        burnTimeout = burnTimerMillis;
        quoteText = quotePreviewContent;
        quotedContent = quotePreviewContent;
        quoteeId = quoteFromUser;
        quotedImageUrl = ocidFilePath;
        quotedMimeType = ocidMimeType;
        linkPreviewJson = linkPreviewInfo;
        sender = number;
        senderName = number;
        // Only group messages get a senderJid. With groupId "g1" and number "123" it is "123";
        // with a null or empty groupId it is null.
        senderJid = groupId != null && !groupId.isEmpty() ? number : null;
        displayName = contactName;
        hasOlderMessages = isOldestMessage;
        hasMoreHistory = isOldestMessage;
        // Counts characters, so 1000 gives false and 1001 gives true; null content gives false.
        isLargeText = content != null && content.length() > 1000;
        // The file checks of ChatMessageUtils count 1 as sent by the user, where messageType has 0.
        super.direction = messageType == 0 ? 1 : 0;
        // 2 marks a file message. A non-empty filePath is enough; otherwise the content must pass
        // ChatMessageUtils.isFileMessageText. Anything else gives 0.
        super.type = !android.text.TextUtils.isEmpty(filePath) || (content != null && ChatMessageUtils.isFileMessageText(content)) ? 2 : 0;
        // Returns this, so the call can be chained after looked-up fields are set.
        return this;
    }
}
