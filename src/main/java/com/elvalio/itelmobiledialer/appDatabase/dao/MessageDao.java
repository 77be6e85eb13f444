/*
 * Declares the Room queries over the messages table that the app uses to store, find, update and
 * list chat and SMS rows. Single rows are found by callerid or ocid. Per-chat queries pick either
 * the rows of one group id or the rows of one number whose groupid is NULL or empty, so a number's
 * one-to-one messages never mix with its group messages. Chat lists group rows by that same key,
 * and the history lists also split a number by is_encrypted. Reads return plain values, LiveData
 * that Room re-emits when the table changes, Cursors, or paging DataSource factories, and writes
 * are single UPDATE or DELETE statements.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.pojo.Conversation;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.forward.ForwardItem;
import app.chat.preview.ui.MediaItem;
import app.chat.storage.SharedFile;
import dashboard.shortcut.messages.MessageShortcutItem;

import java.util.List;

/**
 * Chat messages and SMS, keyed by call id. A chat is a group (groupid) or one number with no group.
 */
@Dao
public interface MessageDao extends BaseDao<Message> {

    /**
     * LIMIT 1 means a duplicated callerid yields just one of its rows, with no order given.
     */
    @Query("SELECT * FROM messages WHERE callerid = :callId LIMIT 1")
    Message getMessageByCallId(String callId);

    /**
     * Room turns the count into a boolean, so any count of one or more gives true and zero gives
     * false.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE callerid = :callId")
    boolean isMessageAlreadyInDb(String callId);

    /**
     * Finds a row by ocid, the server-side id, rather than the local callerid.
     */
    @Query("SELECT * FROM messages WHERE ocid = :ocid LIMIT 1")
    Message getMessageByOcid(String ocid);

    /**
     * Also gives filepath as file_path, the name some readers of this cursor use.
     */
    @Query("SELECT *, filepath AS file_path, messagecontent AS content FROM messages WHERE ocid = :ocid")
    Cursor getMessagesByOcidCursor(String ocid);

    @Query("SELECT filepath FROM messages WHERE ocid = :ocid LIMIT 1")
    String getMessageFilePathByOCID(String ocid);

    @Query("SELECT mime_type FROM messages WHERE ocid = :ocid LIMIT 1")
    String getMessageMimeTypeByOCID(String ocid);

    @Query("SELECT * FROM messages")
    List<Message> getAll();

    /**
     * Deletes every row with that callerid, not just the first.
     */
    @Query("DELETE FROM messages WHERE callerid = :callId")
    void deleteMessageByCallID(String callId);

    /**
     * Room expands the list into one placeholder per id. An empty list gives an empty IN set,
     * which SQLite matches against no rows.
     */
    @Query("DELETE FROM messages WHERE callerid IN (:callIds)")
    void deleteMessageByCallIdList(List<String> callIds);

    @Query("DELETE FROM messages WHERE groupid = :groupId")
    void deleteMessageByGroupId(String groupId);

    /**
     * Only one-to-one rows go. Group messages sent by the same number stay, because they carry a
     * non-empty groupid.
     */
    @Query("DELETE FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '')")
    void deleteMessageByNumber(String number);

    /**
     * Clears one side of a one-to-one chat, for example only the encrypted rows when encrypted is
     * true, and leaves the other side.
     */
    @Query("DELETE FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND is_encrypted = :encrypted")
    void deleteMessageByNumberAndEncryption(String number, boolean encrypted);

    /**
     * Rewrites callerid on every matching row, so later lookups by the old id find nothing.
     */
    @Query("UPDATE messages SET callerid = :newCallId WHERE callerid = :oldCallId")
    void renameCallId(String oldCallId, String newCallId);

    @Query("UPDATE messages SET deliverystatus = :status WHERE callerid = :callId")
    void updateMessageDeliveryStatus(String callId, int status);

    /**
     * Moves many rows between states in one statement. For example, fromStatuses [2, 3] and
     * toStatus 4 sets every row at 2 or 3 to 4, and rows with any other status keep theirs.
     */
    @Query("UPDATE messages SET deliverystatus = :toStatus WHERE deliverystatus IN (:fromStatuses)")
    void updateDeliveryStatusFrom(List<Integer> fromStatuses, int toStatus);

    @Query("UPDATE messages SET notification = :notification WHERE callerid = :callId")
    void updateMessageNotification(String callId, int notification);

    /**
     * A notification value of 1 marks a row as unseen in the count queries below. Setting 0 here
     * marks the whole one-to-one chat as seen.
     */
    @Query("UPDATE messages SET notification = 0 WHERE number = :number AND (groupid IS NULL OR groupid = '')")
    void clearNotificationByNumber(String number);

    @Query("UPDATE messages SET notification = 0 WHERE groupid = :groupId")
    void clearNotificationByGroupId(String groupId);

    @Query("UPDATE messages SET notification = 0 WHERE number = :number AND (groupid IS NULL OR groupid = '') AND is_encrypted = :encrypted")
    void clearNotificationByNumberAndEncryption(String number, boolean encrypted);

    @Query("UPDATE messages SET notification = 0 WHERE groupid = :groupId AND is_encrypted = :encrypted")
    void clearNotificationByGroupIdAndEncryption(String groupId, boolean encrypted);

    /**
     * Counts unseen rows (notification = 1) on one encryption side of a one-to-one chat. A row
     * with any other non-zero notification value is not counted.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND is_encrypted = :encrypted AND notification = 1")
    int getUnreadCountByNumber(String number, boolean encrypted);

    @Query("SELECT COUNT(*) FROM messages WHERE groupid = :groupId AND is_encrypted = :encrypted AND notification = 1")
    int getUnreadCountByGroupId(String groupId, boolean encrypted);

    @Query("SELECT COUNT(*) FROM messages WHERE notification = 1")
    int getMessageNotificationCount();

    /**
     * Counts chats with unseen messages, not messages. A NULL or empty groupid falls back to the
     * number. For example, two unseen rows from one number and one from a group give 2.
     */
    @Query("SELECT COUNT(DISTINCT IFNULL(NULLIF(groupid, ''), number)) FROM messages WHERE notification = 1")
    int getUnseenPersonMessagesCount();

    /**
     * Binding a MimeType needs a Room type converter that stores it in the same text form the
     * string-based mime_type queries compare against.
     */
    @Query("UPDATE messages SET mime_type = :mimeType WHERE callerid = :callId")
    void updateMessageMimeType(String callId, MimeType mimeType);

    @Query("UPDATE messages SET mime_type = :mimeType WHERE callerid IN (:callIds)")
    void updateMimeTypeByCallIds(List<String> callIds, MimeType mimeType);

    /**
     * Flags or unflags many messages at once. The important-message lists and counts below read
     * importance_status = 1.
     */
    @Query("UPDATE messages SET importance_status = :important WHERE callerid IN (:callIds)")
    void updateMessageImportanceStatus(List<String> callIds, boolean important);

    /**
     * Stores the readable content together with is_decrypted. The undecrypted and paged queries
     * test is_decrypted against 0 and 1.
     */
    @Query("UPDATE messages SET messagecontent = :content, is_decrypted = :decrypted WHERE callerid = :callId")
    void updateMessageContentAndDecryption(String callId, String content, int decrypted);

    /**
     * Writes all five columns in one statement, so a reader never sees new content with an old
     * mime type or status.
     */
    @Query("UPDATE messages SET messagecontent = :content, is_im_ready_for_view = :readyForView, long_message = :longMessage, mime_type = :mimeType, deliverystatus = :status WHERE callerid = :callId")
    void updateMessageContent(String callId, String content, boolean readyForView, String longMessage, String mimeType, int status);

    /**
     * A broadcast id can be shared by several rows, and each one gets the same content.
     */
    @Query("UPDATE messages SET messagecontent = :content WHERE broadcast_message_id = :broadcastMessageId")
    void updateBroadcastMessageContent(String broadcastMessageId, String content);

    @Query("UPDATE messages SET link_preview_info = :linkPreviewInfo WHERE callerid = :callId")
    void updateLinkPreviewInfo(String callId, String linkPreviewInfo);

    /**
     * A burn timestamp of 0 or less means no burn is scheduled, so those rows are never deleted
     * here. A row scheduled at 1000 is deleted when now is 1000 or later.
     */
    @Query("DELETE FROM messages WHERE burn__scheduled_timestamp > 0 AND burn__scheduled_timestamp <= :now")
    void removeTimeStampPassedBurnMessages(long now);

    /**
     * Returns every row with a burn scheduled, whether due or not, so the caller can plan the next
     * removal.
     */
    @Query("SELECT * FROM messages WHERE burn__scheduled_timestamp > 0")
    Message[] getMessageToBurn();

    @Query("SELECT COUNT(*) FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '')")
    boolean isMessageExistsForNumber(String number);

    @Query("SELECT COUNT(*) FROM messages WHERE groupid = :groupId")
    boolean isMessageExistsForGroup(String groupId);

    /**
     * True only when long_message is present and non-empty for that callerid.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE callerid = :callId AND long_message IS NOT NULL AND long_message != ''")
    boolean isLongMessage(String callId);

    /**
     * Looks only at one-to-one rows. With no matching rows, MIN gives SQL NULL instead of a date.
     */
    @Query("SELECT MIN(date) FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '')")
    long getOldestMessageDate(String number);

    @Query("SELECT MIN(date) FROM messages WHERE groupid = :groupId")
    long getOldestMessageDateForGroup(String groupId);

    /**
     * Takes the newest one-to-one date for the number, across both encryption sides.
     */
    @Query("SELECT MAX(date) FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '')")
    long lastMessageDate(String number);

    @Query("SELECT date FROM messages WHERE callerid = :callId LIMIT 1")
    long getMessageDate(String callId);

    @Query("SELECT burn_timer_millis FROM messages WHERE callerid = :callId LIMIT 1")
    long getBurnTimer(String callId);

    @Query("SELECT futuresendtime FROM messages WHERE callerid = :callId LIMIT 1")
    long getFutureSendTime(String callId);

    @Query("SELECT send_original_timestamp FROM messages WHERE callerid = :callId LIMIT 1")
    int getSendingOriginalTimeStamp(String callId);

    @Query("SELECT editcount FROM messages WHERE callerid = :callId LIMIT 1")
    int getEditCount(String callId);

    @Query("SELECT deliverystatus FROM messages WHERE callerid = :callId LIMIT 1")
    int getDeliveryStatus(String callId);

    /**
     * Compares mime_type as stored text, so each list entry must match the stored form exactly.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE groupid = :groupId AND mime_type IN (:mimeTypes)")
    int getCountOfMessagesByGroupIdAndMimeTypes(String groupId, List<String> mimeTypes);

    /**
     * The caller passes the failed status value. Only rows with messagetype 0 and a non-empty
     * long_message are returned, and the caller must close the Cursor.
     */
    @Query("SELECT * FROM messages WHERE deliverystatus = :failed AND messagetype = 0 AND long_message IS NOT NULL AND long_message != ''")
    Cursor getFailedLongMessagesCursor(int failed);

    @Query("SELECT * FROM messages WHERE deliverystatus = :status")
    List<Message> getMessagesByDeliveryStatus(int status);

    /**
     * Only rows with messagetype 1 count here. getMessageNotReadyForView applies no messagetype
     * filter.
     */
    @Query("SELECT * FROM messages WHERE is_im_ready_for_view = 0 AND messagetype = 1")
    List<Message> getMessagesNotReadyForView();

    @Query("SELECT * FROM messages WHERE callerid = :callId AND is_im_ready_for_view = 0 LIMIT 1")
    Message getMessageNotReadyForView(String callId);

    /**
     * One entry per number that has at least one one-to-one message.
     */
    @Query("SELECT DISTINCT number FROM messages WHERE groupid IS NULL OR groupid = ''")
    List<String> getOnlySingleChatedNumberList();

    @Query("SELECT DISTINCT groupid FROM messages WHERE groupid IS NOT NULL AND groupid != ''")
    List<String> getOnlyGroupIdList();

    /**
     * The inner join drops group ids that have no group_table row, and member = 1 keeps only
     * groups listed with that flag.
     */
    @Query("SELECT DISTINCT m.groupid FROM messages m INNER JOIN group_table g ON (m.groupid = g.groupid) WHERE g.member = 1")
    List<String> allActiveGroupMessageGroupId();

    /**
     * The target matches either as a group id or as a one-to-one number, so one method serves both
     * chat kinds.
     */
    @Query("SELECT * FROM messages WHERE (groupid = :target OR (number = :target AND (groupid IS NULL OR groupid = ''))) AND is_decrypted = 0 AND is_encrypted = :encrypted")
    LiveData<List<Message>> getUnDecryptedMessages(String target, boolean encrypted);

    /**
     * messagetype 3, 4 and 5 form the set that the SMS history list keeps and the IM list drops.
     * The caller passes the pending status value.
     */
    @Query("SELECT * FROM messages WHERE (groupid = :target OR (number = :target AND (groupid IS NULL OR groupid = ''))) AND messagetype IN (3, 4, 5) AND deliverystatus = :pending")
    LiveData<List<Message>> getPendingSMS(String target, int pending);

    /**
     * The link argument is the mime type value for links. A row is returned only if it also has
     * non-empty preview data, newest first.
     */
    @Query("SELECT * FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND mime_type = :link AND link_preview_info IS NOT NULL AND link_preview_info != '' ORDER BY date DESC")
    LiveData<List<Message>> getSharedLinkedMessagesByNumber(String number, String link);

    @Query("SELECT * FROM messages WHERE groupid = :groupId AND mime_type = :link AND link_preview_info IS NOT NULL AND link_preview_info != '' ORDER BY date DESC")
    LiveData<List<Message>> getSharedLinkedMessagesByGroupId(String groupId, String link);

    /**
     * Aliases map columns onto SharedFile fields. Rows with no file path are left out.
     */
    @Query("SELECT filepath AS path, mime_type AS mimeType FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND filepath IS NOT NULL AND filepath != ''")
    List<SharedFile> getSharedFileInfoByNumber(String number);

    @Query("SELECT filepath AS path, mime_type AS mimeType FROM messages WHERE groupid = :groupId AND filepath IS NOT NULL AND filepath != ''")
    List<SharedFile> getSharedFileInfoByGroupId(String groupId);

    /**
     * The row _id fills MediaItem's number field and filepath fills fileName. Rows come oldest
     * first, which suits a left-to-right preview pager.
     */
    @Query("SELECT _id AS number, callerid AS callerId, filepath AS fileName, mime_type AS mimeType FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND mime_type IN (:mimeTypes) AND filepath IS NOT NULL AND filepath != '' ORDER BY date")
    LiveData<List<MediaItem>> getImagePreviewInfoListByNumber(String number, List<String> mimeTypes);

    @Query("SELECT _id AS number, callerid AS callerId, filepath AS fileName, mime_type AS mimeType FROM messages WHERE groupid = :groupId AND mime_type IN (:mimeTypes) AND filepath IS NOT NULL AND filepath != '' ORDER BY date")
    LiveData<List<MediaItem>> getImagePreviewInfoListByGroupId(String groupId, List<String> mimeTypes);

    /**
     * Builds one row per chat, keyed by group id or else number, ranks chats by total message
     * count, and keeps the top 8. unreadCount adds the notification values. For a group, number
     * comes from one of its rows.
     */
    @Query("SELECT NULLIF(groupid, '') AS groupId, number AS number, NULL AS profileImageData, SUM(notification) AS unreadCount FROM messages GROUP BY IFNULL(NULLIF(groupid, ''), number) ORDER BY COUNT(*) DESC LIMIT 8")
    LiveData<List<MessageShortcutItem>> getFrequentMessenger();

    /**
     * Room binds the boolean as 1 or 0, so passing true drops the is_decrypted test. Scheduled
     * rows (futuresendtime above 0) are left out because the future queries list them. Newest
     * first.
     */
    @Query("SELECT * FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND futuresendtime = 0 AND messagetype IN (:types) AND (is_decrypted = 1 OR :includeUndecrypted = 1) ORDER BY date DESC")
    DataSource.Factory<Integer, Message> getAllRegularLivedPagedSingleMessage(String number, boolean includeUndecrypted, List<Integer> types);

    @Query("SELECT * FROM messages WHERE groupid = :groupId AND futuresendtime = 0 AND messagetype IN (:types) AND (is_decrypted = 1 OR :includeUndecrypted = 1) ORDER BY date DESC")
    DataSource.Factory<Integer, Message> getAllRegularLivedPagedGroupMessage(String groupId, boolean includeUndecrypted, List<Integer> types);

    /**
     * Scheduled messages, ordered by send time with the soonest first.
     */
    @Query("SELECT * FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND futuresendtime > 0 ORDER BY futuresendtime")
    DataSource.Factory<Integer, Message> getAllRegularLivedPagedSingleFutureMessage(String number);

    @Query("SELECT * FROM messages WHERE groupid = :groupId AND futuresendtime > 0 ORDER BY futuresendtime")
    DataSource.Factory<Integer, Message> getAllRegularLivedPagedGroupFutureMessage(String groupId);

    /**
     * A paged source over one callerid, so it can also yield every row sharing that id.
     */
    @Query("SELECT * FROM messages WHERE callerid = :callerId")
    DataSource.Factory<Integer, Message> getMessageByCallerId(String callerId);

    @Query("SELECT * FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND importance_status = 1 ORDER BY date DESC")
    DataSource.Factory<Integer, Message> getAllImportantLivedPagedSingleMessage(String number);

    @Query("SELECT * FROM messages WHERE groupid = :groupId AND importance_status = 1 ORDER BY date DESC")
    DataSource.Factory<Integer, Message> getAllImportantLivedPagedGroupMessage(String groupId);

    @Query("SELECT COUNT(*) FROM messages WHERE number = :number AND (groupid IS NULL OR groupid = '') AND importance_status = 1")
    int getAllImportantSingleMessageCount(String number);

    @Query("SELECT COUNT(*) FROM messages WHERE groupid = :groupId AND importance_status = 1")
    int getAllImportantGroupMessageCount(String groupId);

    /**
     * The inner query first takes the page window, and then unseen rows are kept. With limit 20
     * and offset 0, three unseen rows among the newest 20 give 3 results, even if older unseen
     * rows exist.
     */
    @Query("SELECT * FROM (SELECT * FROM messages WHERE number = :target AND (groupid IS NULL OR groupid = '') ORDER BY date DESC LIMIT :limit OFFSET :offset) WHERE notification = 1")
    LiveData<List<Message>> getAllRegularSingleUnSeenMessages(String target, int offset, int limit);

    @Query("SELECT * FROM (SELECT * FROM messages WHERE groupid = :target ORDER BY date DESC LIMIT :limit OFFSET :offset) WHERE notification = 1")
    LiveData<List<Message>> getAllRegularGroupUnSeenMessages(String target, int offset, int limit);

    /**
     * Paged by the same window as the unseen query, newest first, but returns only message text.
     */
    @Query("SELECT messagecontent FROM messages WHERE number = :target AND (groupid IS NULL OR groupid = '') ORDER BY date DESC LIMIT :limit OFFSET :offset")
    LiveData<List<String>> getAllRegularSingleMessageContents(String target, int offset, int limit);

    @Query("SELECT messagecontent FROM messages WHERE groupid = :target ORDER BY date DESC LIMIT :limit OFFSET :offset")
    LiveData<List<String>> getAllRegularGroupMessageContents(String target, int offset, int limit);

    @Query("SELECT ocid FROM messages WHERE number = :target AND (groupid IS NULL OR groupid = '') ORDER BY date DESC LIMIT :limit OFFSET :offset")
    LiveData<List<String>> getAllRegularSingleMessageOCID(String target, int offset, int limit);

    @Query("SELECT ocid FROM messages WHERE groupid = :target ORDER BY date DESC LIMIT :limit OFFSET :offset")
    LiveData<List<String>> getAllRegularGroupMessageOCID(String target, int offset, int limit);

    /**
     * Builds one row per chat and then filters it. The key is the group id, or else number joined
     * to is_encrypted, for example "123-1" and "123-0", so the encrypted and plain chats of a
     * number are separate rows. Because MAX(date) is the only min or max aggregate, SQLite takes
     * the bare columns from the newest row. The LIKE filter therefore searches only the latest
     * message body, and the caller must add % for substring matches. Rows whose number or group id
     * is listed in hidden_chat_member are excluded.
     */
    @Query("SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND NOT (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE :query OR messageBody LIKE :query ORDER BY timestamp DESC")
    DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilter(String query);

    /**
     * Same as the list above, but it keeps only the chats listed in hidden_chat_member instead of
     * excluding them.
     */
    @Query("SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE :query OR messageBody LIKE :query ORDER BY timestamp DESC")
    DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterHiddenChat(String query);

    /**
     * Same as the visible list, but it first drops messagetype 3, 4 and 5. A chat whose newest row
     * is one of those is therefore shown by its newest remaining row.
     */
    @Query("SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND m.messagetype NOT IN (3, 4, 5) AND NOT (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE :query OR messageBody LIKE :query ORDER BY timestamp DESC")
    DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterIMS(String query);

    /**
     * The complement of the IMS list: only messagetype 3, 4 and 5 rows are grouped, so the preview
     * and timestamp come from the newest such row.
     */
    @Query("SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND m.messagetype IN (3, 4, 5) AND NOT (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE :query OR messageBody LIKE :query ORDER BY timestamp DESC")
    DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterSMS(String query);

    /**
     * Merges contacts that have a matching subscriber row with groups that have member = 1. UNION
     * ALL keeps duplicates, and names sort without regard to case. Group rows have no number, and
     * contact rows have no group id.
     */
    @Query("SELECT * FROM (SELECT NULL AS groupId, c.name AS name, c.processed_number AS number, c.processed_number AS subtitle FROM contacts c INNER JOIN subscriber s ON (c.processed_number = s.number) WHERE c.name LIKE :query OR c.number LIKE :query UNION ALL SELECT g.groupid AS groupId, g.groupname AS name, NULL AS number, NULL AS subtitle FROM group_table g WHERE g.member = 1 AND g.groupname LIKE :query) ORDER BY name COLLATE NOCASE")
    DataSource.Factory<Integer, ForwardItem> getForwardSingleItems(String query);

    /**
     * Builds one row per chat that has messages, names it by group name, contact name or number in
     * that order, and sorts by most recent message.
     */
    @Query("SELECT * FROM (SELECT NULLIF(m.groupid, '') AS groupId, COALESCE(g.groupname, c.name, m.number) AS name, m.number AS number, NULL AS subtitle, MAX(m.date) AS lastDate FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number)) WHERE name LIKE :query ORDER BY lastDate DESC")
    DataSource.Factory<Integer, ForwardItem> getForwardSingleItemsRecents(String query);

    @Query("UPDATE messages SET deliverystatus = :status WHERE callerid = :callId")
    void updateDeliveryStatusByCallId(String callId, int status);

    @Query("UPDATE messages SET deliverystatus = :status WHERE query_id = :queryId")
    void updateDeliveryStatusByQueryId(String queryId, int status);

    /**
     * A query id can be shared by several rows. The update and delete by query id below then reach
     * all of them, so it must be set before they run.
     */
    @Query("UPDATE messages SET query_id = :queryId WHERE callerid = :callId")
    void updateQueryIdByCallId(String callId, String queryId);

    @Query("DELETE FROM messages WHERE query_id = :queryId")
    void deleteByQueryId(String queryId);

    /**
     * For a one-to-one message this gives the stored groupid, which is NULL or empty.
     */
    @Query("SELECT groupid FROM messages WHERE callerid = :callId LIMIT 1")
    String getGroupIdByCallId(String callId);
}
