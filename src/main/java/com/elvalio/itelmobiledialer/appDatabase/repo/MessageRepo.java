package com.elvalio.itelmobiledialer.appDatabase.repo;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.ReactionDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;
import com.elvalio.itelmobiledialer.appDatabase.pojo.Conversation;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;

import app.chat.event.JsonEventGroup;
import app.chat.event.JsonEventItem;
import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;
import app.chat.mime.MimeTypeUtil;
import app.chat.preview.ui.MediaItem;
import app.chat.storage.SharedFile;
import app.dialer.model.SessionSettings;
import dashboard.shortcut.messages.MessageShortcutItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Chat messages. Runs on the calling thread, so callers use it from Executor; LiveData and paged
 * results load on Room's own threads.
 */
public class MessageRepo {
    /**
     * The marker that a temporary call id carries before the call id of the message it replaces.
     */
    public static final String TEMP_CALL_ID_MARKER = "aYWtSeBeHtToNsIhT";

    /**
     * The download state of an attachment that is being fetched.
     */
    public static final int STATUS_DOWNLOADING = 4137;

    private static final MessageRepo ourInstance = new MessageRepo();

    public static MessageRepo get() {
        return ourInstance;
    }

    private MessageRepo() {
    }

    private static MessageDao dao() {
        return AppDatabase.get().messageDao();
    }

    private static List<String> names(List<MimeType> mimeTypes) {
        List<String> names = new ArrayList<>();
        for (MimeType mimeType : mimeTypes) {
            names.add(mimeType.toString());
        }
        return names;
    }

    // ---- writing ----

    /**
     * Stores a message described by a SessionSettings record, replacing a stored message with the
     * same call id. The record's fields carry: authToken the call id, username the text,
     * serverHost the group id, serverPort the number, lastSyncTime the time, startPriority the
     * message type, defaultPriority the notification flag, maxPriority the delivery status,
     * locale the ocid, timezone the qcid, sentCount the encryption flag, lastMessageId the burn
     * timer, sessionTimeout the future send time, reconnectLimit the original-timestamp flag,
     * maxRetries the edit count, region, deviceId and deviceModel the quoted text, sender and
     * file, refreshToken the file path, appBuild the long message, channelCount the decrypted
     * flag, batchSize the ready-for-view flag, secureTransport the confidential flag and lastCallId
     * the broadcast id.
     */
    public void createMessageLog(SessionSettings record) {
        Message message = toMessage(record);
        if (message.mimeType == MimeType.PollVote) {
            mergePollVote(message);
            return;
        }
        if (message.mimeType == MimeType.Reaction) {
            storeReaction(message);
            return;
        }
        dao().insert(message);
    }

    /**
     * A reaction (sent or received) to the message it quotes is its sender's row in the reaction
     * table, which a later reaction of the sender replaces (code -1 takes it back); it is not a
     * message of its own. The message is stored again so that its row shows the reactions.
     */
    private static void storeReaction(Message message) {
        Message target = TextUtils.isEmpty(message.qcid) ? null : dao().getMessageByOcid(message.qcid);
        if (target == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(message.content);
            Reaction reaction = new Reaction();
            reaction.ocid = target.ocid;
            reaction.sender = json.getString("from");
            reaction.reactionIndex = json.getInt("code");
            reaction.reactionTime = json.getLong("timestamp");
            ReactionDao reactions = AppDatabase.get().reactionDao();
            reactions.updateValues(reaction.ocid, reaction.sender, reaction.reactionIndex, reaction.reactionTime);
            if (reactions.getReactionsByOCID(reaction.ocid).stream().noneMatch(r -> reaction.sender.equals(r.sender))) {
                reactions.insert(reaction);
            }
            dao().update(target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A vote (sent or received) answers the poll it quotes: it takes the voter's place among the
     * poll's events (an unvote, priority -1, takes the vote back), and is not a message of its own.
     */
    private static void mergePollVote(Message vote) {
        Message poll = TextUtils.isEmpty(vote.qcid) ? null : dao().getMessageByOcid(vote.qcid);
        if (poll == null) {
            return;
        }
        try {
            JsonEventGroup group = (JsonEventGroup) AppUtils.parseMessage(poll.content);
            JsonEventItem item = (JsonEventItem) AppUtils.parseMessage(vote.content);
            group.events.removeIf(event -> TextUtils.equals(event.label, item.label));
            group.events.add(item);
            poll.content = AppUtils.toPollJson(group);
            dao().update(poll);
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void createHistoryFetchingMessageLog(List<SessionSettings> records) {
        List<Message> messages = new ArrayList<>();
        List<Message> merged = new ArrayList<>();
        for (SessionSettings record : records) {
            Message message = toMessage(record);
            if (message.mimeType == MimeType.PollVote || message.mimeType == MimeType.Reaction) {
                merged.add(message);
            } else {
                messages.add(message);
            }
        }
        dao().insertAll(messages);
        for (Message message : merged) {
            if (message.mimeType == MimeType.PollVote) {
                mergePollVote(message);
            } else {
                storeReaction(message);
            }
        }
    }

    /**
     * The stored message as a SessionSettings record, in the fields createMessageLog reads; null
     * when no message has this call id.
     */
    public SessionSettings getMessageEntryByCallId(String callId) {
        Message message = dao().getMessageByCallId(callId);
        if (message == null) {
            return null;
        }
        SessionSettings record = new SessionSettings();
        record.authToken = message.callerId;
        record.username = message.content;
        record.serverHost = message.groupId;
        record.serverPort = message.number;
        record.lastSyncTime = message.date != null ? message.date.getTime() : 0L;
        record.startPriority = (short) message.messageType;
        record.defaultPriority = (short) message.notification;
        record.maxPriority = (short) message.deliveryStatus;
        record.locale = message.ocid;
        record.timezone = message.qcid;
        record.sentCount = message.isEncrypted ? 1 : 0;
        record.lastMessageId = message.burnTimerMillis;
        record.sessionTimeout = message.futureSendTime;
        record.reconnectLimit = (short) message.sendOriginalTimeStamp;
        record.maxRetries = message.editCount;
        record.region = message.quotePreviewContent;
        record.deviceId = message.quoteFromUser;
        record.deviceModel = message.quoteFilePath;
        record.refreshToken = message.filePath;
        record.appBuild = message.longMessage;
        record.channelCount = message.isDecrypted;
        record.batchSize = message.isImReadyForView ? 1 : 0;
        record.secureTransport = message.isConfined;
        record.lastCallId = message.broadCastMessageId == null ? -1L : Long.parseLong(message.broadCastMessageId);
        return record;
    }

    private static Message toMessage(SessionSettings record) {
        Message message = new Message();
        message.callerId = record.authToken != null ? record.authToken : "";
        message.content = record.username != null ? record.username : "";
        message.groupId = record.serverHost;
        message.number = record.serverPort != null ? record.serverPort : "";
        message.date = new Date(record.lastSyncTime);
        message.displayTime = record.lastSyncTime;
        message.received = new Date(System.currentTimeMillis());
        message.messageType = record.startPriority;
        message.notification = record.defaultPriority;
        message.deliveryStatus = record.maxPriority;
        message.ocid = record.locale;
        message.qcid = record.timezone;
        message.isEncrypted = record.sentCount == 1;
        message.burnTimerMillis = record.lastMessageId;
        message.futureSendTime = record.sessionTimeout;
        message.sendOriginalTimeStamp = record.reconnectLimit;
        message.editCount = record.maxRetries;
        message.quotePreviewContent = record.region;
        message.quoteFromUser = record.deviceId;
        message.quoteFilePath = record.deviceModel;
        message.filePath = record.refreshToken;
        message.longMessage = record.appBuild;
        message.isDecrypted = record.channelCount;
        message.isImReadyForView = record.batchSize == 1;
        message.isConfined = record.secureTransport;
        message.broadCastMessageId = record.lastCallId == -1L ? null : String.valueOf(record.lastCallId);
        message.mimeType = MimeTypeUtil.parseMimeType(message.content);
        if (message.mimeType == MimeType.Link) {
            // the preview that the chat and the shared media's links show: the first link, under its
            // host, with the message (no page is fetched)
            Matcher link = Patterns.WEB_URL.matcher(message.content);
            String url = link.find() ? link.group() : ChatMessageUtils.extractUrls(message.content).get(0);
            Uri uri = Uri.parse(url.contains("://") ? url : "http://" + url);
            message.linkPreviewInfo = new JSONObject(Map.of("title", String.valueOf(uri.getHost()), "description", message.content,
                    "url", uri.toString(), "image", "null")).toString();
        }
        return message;
    }

    /**
     * Stores a system line (group created, member added, call started...) in a group chat.
     */
    public void createSystemMessage(String callId, String groupId, String content, long time, short notification,
                                    boolean encrypted, String number) {
        Message message = new Message();
        message.callerId = callId;
        message.groupId = groupId;
        message.content = content != null ? content : "";
        message.number = number != null ? number : "";
        message.date = new Date(time);
        message.displayTime = time;
        message.received = new Date(System.currentTimeMillis());
        message.notification = notification;
        message.isEncrypted = encrypted;
        message.isDecrypted = 1;
        message.isImReadyForView = true;
        message.messageType = 2;
        message.deliveryStatus = MessageDeliveryStatus.Successful.getValue();
        message.mimeType = MimeType.System;
        dao().insert(message);
    }

    public void createSystemMessage(String callId, String groupId, String content, long time, short notification,
                                    int encrypted, String number) {
        createSystemMessage(callId, groupId, content, time, notification, encrypted == 1, number);
    }

    public void insertAll(List<Message> messages) {
        dao().insertAll(messages);
    }

    /**
     * Writes what the status tasks (sent, delivered, seen) change on a message they read earlier:
     * its status, notification, seen, send-in-future and burn times. The rest stays as stored now:
     * an edit or a delete stored since the read is kept.
     */
    public void updateMessage(Message message) {
        AppDatabase.get().runInTransaction(() -> {
            Message stored = dao().getMessageByCallId(message.callerId);
            if (stored == null) {
                return;
            }
            stored.deliveryStatus = message.deliveryStatus;
            stored.notification = message.notification;
            stored.seenTime = message.seenTime;
            stored.futureSendTime = message.futureSendTime;
            stored.burnScheduledTimeStamp = message.burnScheduledTimeStamp;
            dao().update(stored);
        });
    }

    public void updateMessageDeliveryStatus(String callId, int status) {
        dao().updateMessageDeliveryStatus(callId, status);
    }

    public void updateMessageNotification(String callId, int notification) {
        dao().updateMessageNotification(callId, notification);
    }

    public void updateMessageNotificationAsReadByNumber(String number) {
        dao().clearNotificationByNumber(number);
    }

    public void updateMessageNotificationAsReadByGroupID(String groupId) {
        dao().clearNotificationByGroupId(groupId);
    }

    public void updateMessageMimeType(String callId, MimeType mimeType) {
        dao().updateMessageMimeType(callId, mimeType);
    }

    public void markAsDeleted(String callId) {
        markAsDeleted(Collections.singletonList(callId));
    }

    /**
     * Keeps the messages but shows them as deleted.
     */
    public void markAsDeleted(List<String> callIds) {
        dao().updateMimeTypeByCallIds(callIds, MimeType.Deleted);
    }

    public void updateMessageImportanceStatus(List<String> callIds, boolean important) {
        dao().updateMessageImportanceStatus(callIds, important);
    }

    public void updateMessageContentAndDecryption(String callId, String content, int decrypted) {
        dao().updateMessageContentAndDecryption(callId, content, decrypted);
    }

    /**
     * Replaces the text of a message whose content arrived later (a long message or a file),
     * with its new long-message text, MIME type name and delivery status.
     */
    public void updateMessageContent(String callId, String content, int readyForView, String longMessage, String mimeType,
                                     short status) {
        dao().updateMessageContent(callId, content, readyForView == 1, longMessage, mimeType, status);
    }

    public void updateBroadcastMessageContent(String broadcastMessageId, String content) {
        dao().updateBroadcastMessageContent(broadcastMessageId, content);
    }

    public void updateLinkPreviewInfo(String callId, String linkPreviewInfo) {
        dao().updateLinkPreviewInfo(callId, linkPreviewInfo);
    }

    public void removeTimeStampPassedBurnMessages(long now) {
        dao().removeTimeStampPassedBurnMessages(now);
    }

    /**
     * messageId is a temporary call id: the original call id, the marker, then a suffix. The
     * original message is removed and the temporary one takes its call id.
     */
    public void deleteOriginalCallerIDMessageAndUpdateTempWithTheOriginalMessage(String messageId) {
        String originalCallId = messageId.split(TEMP_CALL_ID_MARKER)[0];
        AppDatabase.get().runInTransaction(() -> {
            dao().deleteMessageByCallID(originalCallId);
            dao().renameCallId(messageId, originalCallId);
        });
    }

    // ---- delivery states ----

    /**
     * After a restart nothing is downloading any more: downloads left half done count as failed.
     */
    public void updateReceivingDownloadingMessageDeliveryStatusToFailed() {
        dao().updateDeliveryStatusFrom(Arrays.asList(MessageDeliveryStatus.Receiving.getValue(), STATUS_DOWNLOADING),
                MessageDeliveryStatus.Failed.getValue());
    }

    /**
     * Uploads that got no reply count as failed.
     */
    public void updateNoReplyUploadingMessageDeliveryStatusToFailed() {
        dao().updateDeliveryStatusFrom(Collections.singletonList(MessageDeliveryStatus.NoReply.getValue()),
                MessageDeliveryStatus.Failed.getValue());
    }

    /**
     * Downloads stopped for want of storage permission wait as ready to download.
     */
    public void makeUnDownloadedReadyToDownloadLackOfStoragePermission() {
        dao().updateDeliveryStatusFrom(Collections.singletonList(STATUS_DOWNLOADING),
                MessageDeliveryStatus.ReadyToDownload.getValue());
    }

    /**
     * Once storage permission is granted the waiting downloads start again.
     */
    public void makeUnDownloadedReceivingDownloadLakeOfStoragePermission() {
        dao().updateDeliveryStatusFrom(Collections.singletonList(MessageDeliveryStatus.ReadyToDownload.getValue()),
                STATUS_DOWNLOADING);
    }

    public List<Message> getPendingFileMMessagesLackOfStoragePermission() {
        return dao().getMessagesByDeliveryStatus(MessageDeliveryStatus.ReadyToDownload.getValue());
    }

    public List<Message> getMessagesWithPendingDataUsageRestrictedFiles() {
        return dao().getMessagesNotReadyForView();
    }

    public Message getMessageWithPendingDataUsageRestrictedFile(String callId) {
        return dao().getMessageNotReadyForView(callId);
    }

    // ---- deleting ----

    public void deleteMessageByCallID(String callId) {
        dao().deleteMessageByCallID(callId);
    }

    public void deleteMessageByCallIdList(List<String> callIds) {
        dao().deleteMessageByCallIdList(callIds);
    }

    public void deleteMessageByGroupId(String groupId) {
        dao().deleteMessageByGroupId(groupId);
    }

    public void deleteMessageByNumber(String number, boolean encrypted) {
        dao().deleteMessageByNumberAndEncryption(number, encrypted);
    }

    public void clearGroupChatByGroupId(String groupId) {
        dao().deleteMessageByGroupId(groupId);
    }

    public void clearSingleChatByNumber(String number) {
        dao().deleteMessageByNumber(number);
    }

    // ---- unread counts of an open chat ----

    public int getUnreadNormalIMCount(String number) {
        return dao().getUnreadCountByNumber(number, false);
    }

    public int getUnreadEncryptedIMCount(String number) {
        return dao().getUnreadCountByNumber(number, true);
    }

    public int getUnreadNormalGroupCount(String groupId) {
        return dao().getUnreadCountByGroupId(groupId, false);
    }

    public int getUnreadEncryptedGroupCount(String groupId) {
        return dao().getUnreadCountByGroupId(groupId, true);
    }

    public void clearUnreadNormalIMCount(String number) {
        dao().clearNotificationByNumberAndEncryption(number, false);
    }

    public void clearUnreadEncryptedIMCount(String number) {
        dao().clearNotificationByNumberAndEncryption(number, true);
    }

    public void clearUnreadNormalGroupCount(String groupId) {
        dao().clearNotificationByGroupIdAndEncryption(groupId, false);
    }

    public void clearUnreadEncryptedGroupCount(String groupId) {
        dao().clearNotificationByGroupIdAndEncryption(groupId, true);
    }

    public int getMessageNotificationCount() {
        return dao().getMessageNotificationCount();
    }

    /**
     * How many chats have unread messages.
     */
    public int getUnseenPersonMessagesCount() {
        return dao().getUnseenPersonMessagesCount();
    }

    // ---- single values ----

    public Message getMessageByCallId(String callId) {
        return dao().getMessageByCallId(callId);
    }

    public boolean isMessageAlreadyInDb(String callId) {
        return dao().isMessageAlreadyInDb(callId);
    }

    public Message getMessagesByOcid(String ocid) {
        return dao().getMessageByOcid(ocid);
    }

    /**
     * The caller closes the cursor.
     */
    public Cursor getMessagesByOCID(String ocid) {
        return dao().getMessagesByOcidCursor(ocid);
    }

    public String getMessageFilePathByOCID(String ocid) {
        return dao().getMessageFilePathByOCID(ocid);
    }

    public MimeType getMessageMimeTypeByOCID(String ocid) {
        return MimeTypeUtil.fromName(dao().getMessageMimeTypeByOCID(ocid));
    }

    public boolean isMessageExistsForNumber(String number) {
        return dao().isMessageExistsForNumber(number);
    }

    public boolean isMessageExistsForGroup(String groupId) {
        return dao().isMessageExistsForGroup(groupId);
    }

    public boolean isLongMessage(String callId) {
        return dao().isLongMessage(callId);
    }

    public long getOldestMessageDate(String number) {
        return dao().getOldestMessageDate(number);
    }

    public long getOldestMessageDateForGroup(String groupId) {
        return dao().getOldestMessageDateForGroup(groupId);
    }

    public long lastMessageDate(String number) {
        return dao().lastMessageDate(number);
    }

    public long getMessageDate(String callId) {
        return dao().getMessageDate(callId);
    }

    public long getBurnTimer(String callId) {
        return dao().getBurnTimer(callId);
    }

    public long getFutureSendTime(String callId) {
        return dao().getFutureSendTime(callId);
    }

    public int getSendingOriginalTimeStamp(String callId) {
        return dao().getSendingOriginalTimeStamp(callId);
    }

    public int getEditCount(String callId) {
        return dao().getEditCount(callId);
    }

    public int getDeliveryStatus(String callId) {
        return dao().getDeliveryStatus(callId);
    }

    /**
     * Pictures, videos, voice and documents shared in the group.
     */
    public int getCountOfImsWithMediaByGroupId(String groupId) {
        return dao().getCountOfMessagesByGroupIdAndMimeTypes(groupId,
                names(Arrays.asList(MimeType.Image, MimeType.Video, MimeType.Audio, MimeType.Document)));
    }

    /**
     * Outgoing long messages that failed, to be sent again. The caller closes the cursor.
     */
    public Cursor getAllFailedLongMessagesCursor() {
        return dao().getFailedLongMessagesCursor(MessageDeliveryStatus.Failed.getValue());
    }

    public Message[] getMessageToBurn() {
        return dao().getMessageToBurn();
    }

    // ---- lists ----

    public List<Message> getAll() {
        return dao().getAll();
    }

    public List<String> getOnlySingleChatedNumberList() {
        return dao().getOnlySingleChatedNumberList();
    }

    public List<String> getOnlyGroupIdList() {
        return dao().getOnlyGroupIdList();
    }

    public List<String> allActiveGroupMessageGroupId() {
        return dao().allActiveGroupMessageGroupId();
    }

    public List<SharedFile> getSharedFileInfoByNumber(String number) {
        return dao().getSharedFileInfoByNumber(number);
    }

    public List<SharedFile> getSharedFilInfoByGroupId(String groupId) {
        return dao().getSharedFileInfoByGroupId(groupId);
    }

    public LiveData<List<Message>> getSharedLinkedMessagesByNumber(String number) {
        return dao().getSharedLinkedMessagesByNumber(number, MimeType.Link.toString());
    }

    public LiveData<List<Message>> getSharedLinkedMessagesByGroupId(String groupId) {
        return dao().getSharedLinkedMessagesByGroupId(groupId, MimeType.Link.toString());
    }

    public LiveData<List<MediaItem>> getImagePreviewInfoListByNumber(String number, List<MimeType> mimeTypes) {
        return dao().getImagePreviewInfoListByNumber(number, names(mimeTypes));
    }

    public LiveData<List<MediaItem>> getImagePreviewInfoListByGroupId(String groupId, List<MimeType> mimeTypes) {
        return dao().getImagePreviewInfoListByGroupId(groupId, names(mimeTypes));
    }

    public LiveData<List<MessageShortcutItem>> getFrequentMessenger() {
        return dao().getFrequentMessenger();
    }

    /**
     * Messages of the chat that still wait for decryption; encrypted is 1 for a secret chat.
     */
    public LiveData<List<Message>> getUnDecryptedMessages(String target, int encrypted) {
        return dao().getUnDecryptedMessages(target, encrypted == 1);
    }

    public LiveData<List<Message>> getPendingSMS(String target) {
        return dao().getPendingSMS(target, MessageDeliveryStatus.Pending.getValue());
    }

    // ---- the open chat ----

    public DataSource.Factory<Integer, Message> getAllRegularLivedPagedSingleMessage(String number, boolean includeUndecrypted,
                                                                                      List<Integer> types) {
        return dao().getAllRegularLivedPagedSingleMessage(number, includeUndecrypted, types);
    }

    public DataSource.Factory<Integer, Message> getAllRegularLivedPagedGroupMessage(String groupId, boolean includeUndecrypted,
                                                                                     List<Integer> types) {
        return dao().getAllRegularLivedPagedGroupMessage(groupId, includeUndecrypted, types);
    }

    /**
     * The message with this call id, as a paged list (the message status screen).
     */
    public DataSource.Factory<Integer, Message> getMessageByCallerId(String callerId) {
        return dao().getMessageByCallerId(callerId);
    }

    public DataSource.Factory<Integer, Message> getAllRegularLivedPagedSingleFutureMessage(String number) {
        return dao().getAllRegularLivedPagedSingleFutureMessage(number);
    }

    public DataSource.Factory<Integer, Message> getAllRegularLivedPagedGroupFutureMessage(String groupId) {
        return dao().getAllRegularLivedPagedGroupFutureMessage(groupId);
    }

    public DataSource.Factory<Integer, Message> getAllImportantLivedPagedSingleMessage(String number) {
        return dao().getAllImportantLivedPagedSingleMessage(number);
    }

    public DataSource.Factory<Integer, Message> getAllImportantLivedPagedGroupMessage(String groupId) {
        return dao().getAllImportantLivedPagedGroupMessage(groupId);
    }

    public int getAllImportantSingleMessageCount(String number) {
        return dao().getAllImportantSingleMessageCount(number);
    }

    public int getAllImportantGroupMessageCount(String groupId) {
        return dao().getAllImportantGroupMessageCount(groupId);
    }

    public LiveData<List<Message>> getAllRegularSingleUnSeenMessageMap(String number, int offset, int limit) {
        return dao().getAllRegularSingleUnSeenMessages(number, offset, limit);
    }

    public LiveData<List<Message>> getAllRegularGroupUnSeenMessageMap(String groupId, int offset, int limit) {
        return dao().getAllRegularGroupUnSeenMessages(groupId, offset, limit);
    }

    public LiveData<List<String>> getAllRegularSingleMessageContents(String number, int offset, int limit) {
        return dao().getAllRegularSingleMessageContents(number, offset, limit);
    }

    public LiveData<List<String>> getAllRegularGroupMessageContents(String groupId, int offset, int limit) {
        return dao().getAllRegularGroupMessageContents(groupId, offset, limit);
    }

    public LiveData<List<String>> getAllRegularSingleMessageOCID(String number, int offset, int limit) {
        return dao().getAllRegularSingleMessageOCID(number, offset, limit);
    }

    public LiveData<List<String>> getAllRegularGroupMessageOCID(String groupId, int offset, int limit) {
        return dao().getAllRegularGroupMessageOCID(groupId, offset, limit);
    }

    // ---- the chat list: the query matches names and texts containing it ----

    public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilter(String query) {
        return dao().getPagedChatHistoryListWithFilter(BaseRepo.like(query));
    }

    public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterHiddenChat(String query) {
        return dao().getPagedChatHistoryListWithFilterHiddenChat(BaseRepo.like(query));
    }

    public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterIMS(String query) {
        return dao().getPagedChatHistoryListWithFilterIMS(BaseRepo.like(query));
    }

    public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterSMS(String query) {
        return dao().getPagedChatHistoryListWithFilterSMS(BaseRepo.like(query));
    }
}
