/*
 * Room row for one chat message or SMS. The table is keyed on callerid and also indexed on it; the
 * other columns carry sending state, read state, quote details, encryption flags and burn timing.
 * The entity itself only holds data.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import java.util.Date;

/**
 * One chat message or SMS, keyed by its call id. number is the other party (or the sender in a
 * group), groupId is set for group messages. messageType 0 is outgoing, 1 incoming.
 * deliveryStatus holds the sending state (for example 2 delivered, 200 sent, 404 failed);
 * notification is 1 while the message is unread.
 */
@Entity(tableName = "messages", primaryKeys = {"callerid"}, indices = {@Index("callerid")})
public class Message {
    // Not the primary key; callerid is.
    @ColumnInfo(name = "_id") public int _id;
    @ColumnInfo(name = "groupid") public String groupId;
    @ColumnInfo(name = "filepath") public String filePath;
    @ColumnInfo(name = "messagetype") public int messageType;
    // Sending state, for example 2 delivered, 200 sent, 404 failed.
    @ColumnInfo(name = "deliverystatus") public int deliveryStatus;
    // 1 while the message is unread; any other value counts as read.
    @ColumnInfo(name = "notification") public int notification;
    @ColumnInfo(name = "received") public Date received;
    @ColumnInfo(name = "editcount") public int editCount;
    @ColumnInfo(name = "futuresendtime") public long futureSendTime;
    @ColumnInfo(name = "send_original_timestamp") public int sendOriginalTimeStamp;
    @ColumnInfo(name = "seentime") public long seenTime;
    @ColumnInfo(name = "query_id") public String queryId;
    // Stored through Room, so MimeType needs a type converter registered with the database; the
    // Date columns need one too.
    @ColumnInfo(name = "mime_type") public MimeType mimeType;
    @ColumnInfo(name = "is_decrypted") public int isDecrypted;
    @ColumnInfo(name = "is_encrypted") public boolean isEncrypted;
    @ColumnInfo(name = "ocid") public String ocid;
    @ColumnInfo(name = "qcid") public String qcid;
    @ColumnInfo(name = "quote_preview_content") public String quotePreviewContent;
    @ColumnInfo(name = "quote_from_user") public String quoteFromUser;
    @ColumnInfo(name = "quote_file_path") public String quoteFilePath;
    @ColumnInfo(name = "is_emo_only") public boolean isEmoOnly;
    @ColumnInfo(name = "long_message") public String longMessage;
    @ColumnInfo(name = "is_im_ready_for_view") public boolean isImReadyForView;
    // Burn length in milliseconds; the scheduled timestamp below holds a time value in a long.
    @ColumnInfo(name = "burn_timer_millis") public long burnTimerMillis;
    @ColumnInfo(name = "burn__scheduled_timestamp") public long burnScheduledTimeStamp;
    // Primary key, so storing a message whose call id already exists conflicts with the stored
    // row.
    @NonNull
    @ColumnInfo(name = "callerid") public String callerId = "";
    @NonNull
    @ColumnInfo(name = "number") public String number = "";
    @ColumnInfo(name = "date") public Date date;
    // Never null; an empty message body is "".
    @NonNull
    @ColumnInfo(name = "messagecontent") public String content = "";
    @ColumnInfo(name = "display_time") public long displayTime;
    @ColumnInfo(name = "link_preview_info") public String linkPreviewInfo;
    @ColumnInfo(name = "test") public int test;
    @ColumnInfo(name = "is_confined") public boolean isConfined;
    @ColumnInfo(name = "importance_status") public boolean isImportantMessage;
    @ColumnInfo(name = "broadcast_message_id") public String broadCastMessageId;
}
