/*
 * Turns a list of Message rows into ChatMessage objects for the chat view, producing one output
 * per input in the same order. Besides copying fields, each message triggers repository lookups
 * for the quoted file path and MIME type, its reactions and the contact name, so the cost grows
 * with the list size. The oldest message date is looked up at most once per call, using the view
 * model's targetId and isGroup, and any message with exactly that date is flagged as oldest.
 */
package app.chat.messages;

import androidx.arch.core.util.Function;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.ReactionRepo;

import app.chat.ChatMessage;
import app.chat.media.ChatMessageParser;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.List;

// Maps Message entities to ChatMessage objects enriched with quote, reaction and contact data
public final class ChatMessageMapper implements Function<List<Message>, List<ChatMessage>> {

    /**
     * Supplies targetId and isGroup, which are read on every apply call.
     */
    public final ChatViewModel context;

    public ChatMessageMapper(ChatViewModel context) {
        this.context = context;
    }

    @Override
    public List<ChatMessage> apply(List<Message> userEntityList) {
        List<ChatMessage> users = new ArrayList<>();

        // Date of the oldest stored message, or -1 when the flag for this chat key is set
        long oldestMessageDate = -1;
        // The key is targetId, a hyphen and isGroup, for example "12345-true" for group 12345;
        // when isValidChatKey returns true no lookup runs and oldestMessageDate stays -1.
        if (!UserSession.isValidChatKey(context.targetId + "-" + context.isGroup, false)) {
            if (context.isGroup) {
                oldestMessageDate = MessageRepo.get().getOldestMessageDateForGroup(context.targetId);
            } else {
                oldestMessageDate = MessageRepo.get().getOldestMessageDate(context.targetId);
            }
        }

        for (Message entity : userEntityList) {
            ChatMessage fullEntity = new ChatMessage();
            // Copy raw fields from entity
            fullEntity.callerId = entity.callerId;
            fullEntity.isImportantMessage = entity.isImportantMessage;
            fullEntity.number = entity.number;
            fullEntity.groupId = entity.groupId;
            fullEntity.isEncrypted = entity.isEncrypted;
            // messageType and sendOriginalTimeStamp are narrowed to short, so values outside the
            // short range wrap.
            fullEntity.messageType = (short) entity.messageType;
            fullEntity.deliveryStatus = entity.deliveryStatus;
            // date and received are dereferenced, so both must be non-null on every entity.
            fullEntity.date = entity.date.getTime();
            fullEntity.content = entity.content;
            fullEntity.received = entity.received.getTime();
            fullEntity.editCount = entity.editCount;
            fullEntity.futureSendTime = entity.futureSendTime;
            fullEntity.sendOriginalTimeStamp = (short) entity.sendOriginalTimeStamp;
            fullEntity.seenTime = entity.seenTime;
            fullEntity.filePath = entity.filePath;
            // File name parsed from the message content
            fullEntity.fileName = ChatMessageParser.extractFileName(entity.content);
            fullEntity.isPlaceholder = false;
            fullEntity.mimeType = entity.mimeType;
            fullEntity.burnTimerMillis = entity.burnTimerMillis;
            // A null qcid becomes an empty string, and that value, not ocid, is the key for the
            // quote file path and MIME type lookups below.
            fullEntity.qcid = entity.qcid != null ? entity.qcid : "";
            fullEntity.ocid = entity.ocid;
            fullEntity.quotePreviewContent = entity.quotePreviewContent;
            fullEntity.ocidFilePath = MessageRepo.get().getMessageFilePathByOCID(fullEntity.qcid);
            fullEntity.quoteFromUser = entity.quoteFromUser;
            fullEntity.linkPreviewInfo = entity.linkPreviewInfo;
            fullEntity.isEmoOnly = entity.isEmoOnly;
            fullEntity.ocidMimeType = MessageRepo.get().getMessageMimeTypeByOCID(fullEntity.qcid);
            // Load reactions for this message
            fullEntity.reactions = ReactionRepo.get().getReactionsByOCID(entity.ocid);
            // Resolve contact name for display
            fullEntity.contactName = ContactRepo.get().getNameByNumber(fullEntity.number);

            // Tag the message if it's the oldest one
            if (entity.date.getTime() == oldestMessageDate) {
                // Equality is exact to the millisecond, so every message sharing the oldest date
                // is flagged.
                fullEntity.isOldestMessage = true;
            }

            // The object returned by linkFields is the one stored in the result.
            users.add(fullEntity.linkFields());
        }
        return users;
    }
}
