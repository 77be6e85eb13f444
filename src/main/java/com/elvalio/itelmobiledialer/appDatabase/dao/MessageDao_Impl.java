/*
 * Maps rows of the SQLite messages table to and from Message objects through Room, and answers
 * queries about single and group conversations. The constructor sets up an insert adapter, a
 * delete adapter and an update adapter that both match on callerid, and a set of shared compiled
 * statements for updates and deletes whose SQL never changes. Write methods borrow a statement,
 * bind arguments by position, run it inside a transaction and hand it back. Read methods either
 * run at once over a pooled RoomSQLiteQuery and close their cursor before returning, or return
 * LiveData, paged DataSource factories or open cursors that run the query later. Throughout, a row
 * belongs to a single chat when groupid is NULL or empty, and to a group chat otherwise.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.pojo.Conversation;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.forward.ForwardItem;
import app.chat.preview.ui.MediaItem;
import app.chat.storage.SharedFile;
import dashboard.shortcut.messages.MessageShortcutItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the messages table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // Database that every adapter, shared statement and query in this class runs against. The
  // LiveData and paged sources also use its invalidation tracker to learn when tables change.
  private final RoomDatabase __db;

  // Writes a whole Message with INSERT OR REPLACE. If the new row collides with an existing row on
  // a unique constraint, the old row is replaced instead of the insert failing. Used by insert and
  // insertAll.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  // Deletes rows by matching callerid alone. No other field of the Message passed in affects which
  // rows go.
  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  // Overwrites all 35 columns of the rows whose callerid equals the Message's own callerId. Used
  // by update.
  private final EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  // Each SharedSQLiteStatement field compiles its SQL on the first acquire and lends the same
  // compiled statement out again once it has been released. If a second acquire arrives while the
  // statement is still lent out, that caller gets a freshly compiled statement instead.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByCallID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByGroupId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageByNumberAndEncryption;

  // Used by renameCallId. This is the only statement here that rewrites callerid, the column most
  // other writes use to find a row.
  private final SharedSQLiteStatement __preparedStmtOfRenameCallId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageDeliveryStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageNotification;

  private final SharedSQLiteStatement __preparedStmtOfClearNotificationByNumber;

  private final SharedSQLiteStatement __preparedStmtOfClearNotificationByGroupId;

  private final SharedSQLiteStatement __preparedStmtOfClearNotificationByNumberAndEncryption;

  private final SharedSQLiteStatement __preparedStmtOfClearNotificationByGroupIdAndEncryption;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageMimeType;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContentAndDecryption;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageContent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBroadcastMessageContent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLinkPreviewInfo;

  // Backs removeTimeStampPassedBurnMessages. It pairs with getMessageToBurn, which reads the same
  // burn__scheduled_timestamp > 0 rows.
  private final SharedSQLiteStatement __preparedStmtOfRemoveTimeStampPassedBurnMessages;

  // Runs exactly the same SQL as the statement in __preparedStmtOfUpdateMessageDeliveryStatus, but
  // through its own compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveryStatusByCallId;

  // Keyed on query_id, unlike the callerid-keyed status update, so a single call can reach several
  // rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveryStatusByQueryId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQueryIdByCallId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByQueryId;

  public MessageDao_Impl(RoomDatabase __db) {
    // The database is stored first because every adapter and statement built below takes it. None
    // of them compiles SQL here; each keeps only its query text until its first acquire.
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The column order in this text fixes the bind positions used in bind below: _id is 1,
        // mime_type is 13, callerid is 26 and broadcast_message_id is 35. Adding or moving a
        // column therefore means renumbering every later bind call.
        return "INSERT OR REPLACE INTO `messages` (`_id`,`groupid`,`filepath`,`messagetype`,`deliverystatus`,`notification`,`received`,`editcount`,`futuresendtime`,`send_original_timestamp`,`seentime`,`query_id`,`mime_type`,`is_decrypted`,`is_encrypted`,`ocid`,`qcid`,`quote_preview_content`,`quote_from_user`,`quote_file_path`,`is_emo_only`,`long_message`,`is_im_ready_for_view`,`burn_timer_millis`,`burn__scheduled_timestamp`,`callerid`,`number`,`date`,`messagecontent`,`display_time`,`link_preview_info`,`test`,`is_confined`,`importance_status`,`broadcast_message_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Primitive fields are bound as-is. Every reference field is checked for null first,
        // because the framework's bindString refuses null; bindNull stores SQL NULL instead.
        stmt.bindLong(1, value._id);
        if (value.groupId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupId);
        }
        if (value.filePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filePath);
        }
        stmt.bindLong(4, value.messageType);
        stmt.bindLong(5, value.deliveryStatus);
        stmt.bindLong(6, value.notification);
        // received passes through RoomDateTypeConverter.toLong. Position 7 gets NULL only when
        // that call returns null.
        final Long _tmp_1 = RoomDateTypeConverter.toLong(value.received);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        stmt.bindLong(8, value.editCount);
        stmt.bindLong(9, value.futureSendTime);
        stmt.bindLong(10, value.sendOriginalTimeStamp);
        stmt.bindLong(11, value.seenTime);
        if (value.queryId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.queryId);
        }
        // The enum is stored as its toString() text, the same form __MimeType_stringToEnum
        // compares against when reading back. A null mimeType stores NULL, which reads back as
        // Text.
        final String _tmp_2 = value.mimeType == null ? null : value.mimeType.toString();
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // isDecrypted is a plain int and is bound as-is. isEncrypted on the next line is a boolean
        // that goes through RoomBoolIntConverter. Queries below compare is_decrypted with the
        // literals 0 and 1.
        stmt.bindLong(14, value.isDecrypted);
        stmt.bindLong(15, RoomBoolIntConverter.toInt(value.isEncrypted));
        if (value.ocid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ocid);
        }
        if (value.qcid == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.qcid);
        }
        if (value.quotePreviewContent == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.quotePreviewContent);
        }
        if (value.quoteFromUser == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.quoteFromUser);
        }
        if (value.quoteFilePath == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.quoteFilePath);
        }
        stmt.bindLong(21, RoomBoolIntConverter.toInt(value.isEmoOnly));
        if (value.longMessage == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.longMessage);
        }
        stmt.bindLong(23, RoomBoolIntConverter.toInt(value.isImReadyForView));
        // The two burn fields are primitive longs, so they are always written, with 0 when unset.
        // The burn queries treat 0 as "no burn scheduled".
        stmt.bindLong(24, value.burnTimerMillis);
        stmt.bindLong(25, value.burnScheduledTimeStamp);
        if (value.callerId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.callerId);
        }
        if (value.number == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.number);
        }
        // date uses the same converter as received. It is the column that the ordering, MIN/MAX
        // and timestamp queries below work on.
        final Long _tmp_3 = RoomDateTypeConverter.toLong(value.date);
        if (_tmp_3 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_3);
        }
        if (value.content == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.content);
        }
        stmt.bindLong(30, value.displayTime);
        if (value.linkPreviewInfo == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.linkPreviewInfo);
        }
        // test is written as a plain int, like messageType and deliveryStatus.
        stmt.bindLong(32, value.test);
        stmt.bindLong(33, RoomBoolIntConverter.toInt(value.isConfined));
        stmt.bindLong(34, RoomBoolIntConverter.toInt(value.isImportantMessage));
        // Position 35 is the last one and must stay equal to the number of ? marks in createQuery.
        if (value.broadCastMessageId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.broadCastMessageId);
        }
      }
    };
    // For each Message, Room calls bind and adds up the rows affected. Because matching uses
    // callerid only, two Messages with the same callerId delete the same rows.
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messages` WHERE `callerid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // A null callerId binds NULL. In SQL, callerid = NULL is never true, so such a Message
        // deletes nothing and adds 0 to the count.
        if (value.callerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.callerId);
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort this statement and throw. update then
    // leaves its transaction without marking it successful, so nothing is written.
    this.__updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The 36th ? belongs to the WHERE clause. bind fills it from the same callerId as position
        // 26, so this update can never change a row's callerid; renameCallId does that.
        return "UPDATE OR ABORT `messages` SET `_id` = ?,`groupid` = ?,`filepath` = ?,`messagetype` = ?,`deliverystatus` = ?,`notification` = ?,`received` = ?,`editcount` = ?,`futuresendtime` = ?,`send_original_timestamp` = ?,`seentime` = ?,`query_id` = ?,`mime_type` = ?,`is_decrypted` = ?,`is_encrypted` = ?,`ocid` = ?,`qcid` = ?,`quote_preview_content` = ?,`quote_from_user` = ?,`quote_file_path` = ?,`is_emo_only` = ?,`long_message` = ?,`is_im_ready_for_view` = ?,`burn_timer_millis` = ?,`burn__scheduled_timestamp` = ?,`callerid` = ?,`number` = ?,`date` = ?,`messagecontent` = ?,`display_time` = ?,`link_preview_info` = ?,`test` = ?,`is_confined` = ?,`importance_status` = ?,`broadcast_message_id` = ? WHERE `callerid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Positions 1 to 35 repeat the insert adapter's bindings one for one, because the SET list
        // has the same column order as the insert.
        stmt.bindLong(1, value._id);
        if (value.groupId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupId);
        }
        if (value.filePath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filePath);
        }
        stmt.bindLong(4, value.messageType);
        stmt.bindLong(5, value.deliveryStatus);
        stmt.bindLong(6, value.notification);
        final Long _tmp_1 = RoomDateTypeConverter.toLong(value.received);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        stmt.bindLong(8, value.editCount);
        stmt.bindLong(9, value.futureSendTime);
        stmt.bindLong(10, value.sendOriginalTimeStamp);
        stmt.bindLong(11, value.seenTime);
        if (value.queryId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.queryId);
        }
        final String _tmp_2 = value.mimeType == null ? null : value.mimeType.toString();
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        stmt.bindLong(14, value.isDecrypted);
        stmt.bindLong(15, RoomBoolIntConverter.toInt(value.isEncrypted));
        if (value.ocid == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ocid);
        }
        if (value.qcid == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.qcid);
        }
        if (value.quotePreviewContent == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.quotePreviewContent);
        }
        if (value.quoteFromUser == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.quoteFromUser);
        }
        if (value.quoteFilePath == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.quoteFilePath);
        }
        stmt.bindLong(21, RoomBoolIntConverter.toInt(value.isEmoOnly));
        if (value.longMessage == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.longMessage);
        }
        stmt.bindLong(23, RoomBoolIntConverter.toInt(value.isImReadyForView));
        stmt.bindLong(24, value.burnTimerMillis);
        stmt.bindLong(25, value.burnScheduledTimeStamp);
        if (value.callerId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.callerId);
        }
        if (value.number == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.number);
        }
        final Long _tmp_3 = RoomDateTypeConverter.toLong(value.date);
        if (_tmp_3 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_3);
        }
        if (value.content == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.content);
        }
        stmt.bindLong(30, value.displayTime);
        if (value.linkPreviewInfo == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.linkPreviewInfo);
        }
        stmt.bindLong(32, value.test);
        stmt.bindLong(33, RoomBoolIntConverter.toInt(value.isConfined));
        stmt.bindLong(34, RoomBoolIntConverter.toInt(value.isImportantMessage));
        if (value.broadCastMessageId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.broadCastMessageId);
        }
        // The WHERE value comes from the same field as position 26. A null callerId therefore
        // matches no row, and update returns 0.
        if (value.callerId == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.callerId);
        }
      }
    };
    // Backs deleteMessageByCallID. The only ? is the call id.
    this.__preparedStmtOfDeleteMessageByCallID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE callerid = ?";
        return _query;
      }
    };
    // Backs deleteMessageByGroupId. It matches groupid exactly, with no single-chat filter.
    this.__preparedStmtOfDeleteMessageByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE groupid = ?";
        return _query;
      }
    };
    // Deletes only single-chat rows. For example, a row with number '100' and groupid NULL or ''
    // is deleted, while a row with number '100' and groupid 'g1' stays.
    this.__preparedStmtOfDeleteMessageByNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '')";
        return _query;
      }
    };
    // Uses the same single-chat filter and also requires is_encrypted to match. This lets one
    // number's encrypted thread and unencrypted thread be removed separately.
    this.__preparedStmtOfDeleteMessageByNumberAndEncryption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND is_encrypted = ?";
        return _query;
      }
    };
    // The new id is the first ? and the old id the second, following SET before WHERE.
    // renameCallId binds them in that order even though its parameters list oldCallId first.
    this.__preparedStmtOfRenameCallId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET callerid = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Backs updateMessageDeliveryStatus. The status takes position 1 and the call id position 2.
    this.__preparedStmtOfUpdateMessageDeliveryStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET deliverystatus = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Writes any int into notification. The counting queries below treat only the value 1 as
    // unseen.
    this.__preparedStmtOfUpdateMessageNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET notification = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Setting notification to 0 takes these rows out of every notification = 1 count below. Only
    // single-chat rows of the number are touched.
    this.__preparedStmtOfClearNotificationByNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET notification = 0 WHERE number = ? AND (groupid IS NULL OR groupid = '')";
        return _query;
      }
    };
    // Clears the notification flag on all of a group's rows, whatever their encryption state.
    this.__preparedStmtOfClearNotificationByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET notification = 0 WHERE groupid = ?";
        return _query;
      }
    };
    // Single-chat clear limited to one encryption state. The second ? receives the converted
    // boolean.
    this.__preparedStmtOfClearNotificationByNumberAndEncryption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET notification = 0 WHERE number = ? AND (groupid IS NULL OR groupid = '') AND is_encrypted = ?";
        return _query;
      }
    };
    // Group clear limited to one encryption state. Rows of the same group with the other
    // is_encrypted value keep their flag.
    this.__preparedStmtOfClearNotificationByGroupIdAndEncryption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET notification = 0 WHERE groupid = ? AND is_encrypted = ?";
        return _query;
      }
    };
    // Backs updateMessageMimeType. The mime text is bound first and the call id second.
    this.__preparedStmtOfUpdateMessageMimeType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET mime_type = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Both columns change in one statement, so no reader sees new content paired with the old
    // decrypted flag.
    this.__preparedStmtOfUpdateMessageContentAndDecryption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET messagecontent = ?, is_decrypted = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Five columns change in one statement. The ? order is content, ready-for-view flag, long
    // message, mime type, status and then call id, and updateMessageContent binds in exactly that
    // order.
    this.__preparedStmtOfUpdateMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET messagecontent = ?, is_im_ready_for_view = ?, long_message = ?, mime_type = ?, deliverystatus = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Keyed on broadcast_message_id rather than callerid, so every row sharing one broadcast id
    // receives the same content.
    this.__preparedStmtOfUpdateBroadcastMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET messagecontent = ? WHERE broadcast_message_id = ?";
        return _query;
      }
    };
    // Backs updateLinkPreviewInfo. The shared-link queries below only list rows whose
    // link_preview_info is non-empty.
    this.__preparedStmtOfUpdateLinkPreviewInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET link_preview_info = ? WHERE callerid = ?";
        return _query;
      }
    };
    // The > 0 bound keeps rows with a burn timestamp of 0 (no burn scheduled) safe from any now
    // value. For example, with now = 1000, timestamps 0 and 1001 stay while 999 and 1000 are
    // deleted.
    this.__preparedStmtOfRemoveTimeStampPassedBurnMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE burn__scheduled_timestamp > 0 AND burn__scheduled_timestamp <= ?";
        return _query;
      }
    };
    // Same SQL as the statement built for updateMessageDeliveryStatus, compiled separately for
    // updateDeliveryStatusByCallId.
    this.__preparedStmtOfUpdateDeliveryStatusByCallId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET deliverystatus = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Matches query_id, so every row that shares one query id moves to the new status together.
    this.__preparedStmtOfUpdateDeliveryStatusByQueryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET deliverystatus = ? WHERE query_id = ?";
        return _query;
      }
    };
    // Attaches a query id to the rows of one call id. updateDeliveryStatusByQueryId and
    // deleteByQueryId can then reach those rows through it.
    this.__preparedStmtOfUpdateQueryIdByCallId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE messages SET query_id = ? WHERE callerid = ?";
        return _query;
      }
    };
    // Removes every row carrying this query id, not just the first.
    this.__preparedStmtOfDeleteByQueryId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE query_id = ?";
        return _query;
      }
    };
  }

  // Runs the single insert inside its own transaction, so a failing write is rolled back. The
  // return value is the SQLite row id of the row written.
  @Override
  public long insert(final Message item) {
    // Room's guard against calling this blocking method from inside a suspending transaction; it
    // throws in that case.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMessage.insertAndReturnId(item);
      // Reached only if the insert did not throw. Without this mark, endTransaction below would
      // roll the row back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path. It commits when the transaction was marked successful and rolls back
      // otherwise, so no transaction stays open after an exception.
      __db.endTransaction();
    }
  }

  // All items go in under one transaction, so if any insert throws, none of the list is kept. The
  // returned ids follow the order of items, and an empty list inserts nothing.
  @Override
  public List<Long> insertAll(final List<Message> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter compiles its statement once and reuses it for every element of the list.
      final List<Long> _result = __insertionAdapterOfMessage.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the callerid match removed, as counted by the adapter; 0 when none
  // matched.
  @Override
  public int delete(final Message item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfMessage.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows updated. 0 means no row had this callerId, and nothing is inserted
  // in that case; insert is the way to add a new message.
  @Override
  public int update(final Message item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfMessage.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row with this callerid, or null when none exists. With no ORDER BY,
  // duplicate ids would yield whichever row SQLite reaches first.
  @Override
  public Message getMessageByCallId(final String callId) {
    final String _sql = "SELECT * FROM messages WHERE callerid = ? LIMIT 1";
    // Takes a pooled query object sized for one argument. The finally block gives it back through
    // release(), even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // The index is advanced after each bind so that a later argument would land at the next
    // position. Here nothing follows.
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    // With maybeCopy false the cursor is read directly and closed below; no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so the column order
      // of SELECT * does not matter. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      final Message _result;
      // moveToFirst returns false on an empty result, which is how the null return arises.
      if (_cursor.moveToFirst()) {
        final Message _row = new Message();
        // Numeric columns are read straight with getInt or getLong. Text columns test isNull
        // first, so SQL NULL becomes Java null rather than a string.
        _row._id = _cursor.getInt(_cursorIndexOfId);
        _row.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _row.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _row.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _row.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _row.notification = _cursor.getInt(_cursorIndexOfNotification);
        // received and date are read as nullable Long values and passed to
        // RoomDateTypeConverter.toDate, the reading side of the toLong used when binding.
        _row.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _row.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _row.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _row.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _row.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _row.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        // mime_type text becomes the enum through __MimeType_stringToEnum. A NULL column is passed
        // in as null and comes back as Text.
        _row.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _row.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        // Boolean columns go back through RoomBoolIntConverter.toBoolean, mirroring toInt on the
        // write side.
        _row.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _row.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _row.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _row.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _row.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _row.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _row.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _row.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _row.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _row.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _row.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _row.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _row.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _row.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _row.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _row.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _row.test = _cursor.getInt(_cursorIndexOfTest);
        _row.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _row.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _row.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result = _row;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, because the cursor was produced
      // from it.
      _cursor.close();
      _statement.release();
    }
  }

  // COUNT(*) always returns exactly one row, so the answer is whether that count is non-zero. A
  // null callId matches no row and gives false.
  @Override
  public boolean isMessageAlreadyInDb(final String callId) {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE callerid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // getInt(0) reads the single count column. Any count above zero means the message is
        // stored.
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getMessageByCallId, but matched on ocid. When several rows share an ocid,
  // LIMIT 1 returns one of them in no defined order.
  @Override
  public Message getMessageByOcid(final String ocid) {
    final String _sql = "SELECT * FROM messages WHERE ocid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ocid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ocid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    // The cursor comes from the pooled query bound above, and both are released in the finally
    // block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      final Message _result;
      // An empty cursor leaves the result null, the same contract as getMessageByCallId.
      if (_cursor.moveToFirst()) {
        final Message _row = new Message();
        _row._id = _cursor.getInt(_cursorIndexOfId);
        _row.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _row.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _row.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _row.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _row.notification = _cursor.getInt(_cursorIndexOfNotification);
        _row.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _row.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _row.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _row.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _row.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _row.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        _row.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _row.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        _row.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _row.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _row.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _row.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _row.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _row.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _row.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _row.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _row.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _row.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _row.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _row.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _row.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _row.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _row.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _row.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _row.test = _cursor.getInt(_cursorIndexOfTest);
        _row.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _row.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _row.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result = _row;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Also gives filepath as file_path, the name some readers of this cursor use.
  @Override
  public Cursor getMessagesByOcidCursor(final String ocid) {
    // Besides file_path, messagecontent is repeated under the alias content. SELECT * still
    // returns the original columns as well, so each of those values appears twice under different
    // names. Every row with this ocid is returned, not just one.
    final String _sql = "SELECT *, filepath AS file_path, messagecontent AS content FROM messages WHERE ocid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ocid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ocid);
    }
    _argIndex++;
    // The cursor comes back open, and the caller must close it.
    return __db.query(_statement);
  }

  @Override
  public String getMessageFilePathByOCID(final String ocid) {
    // Reads only the filepath of the first matching row. The result is null both when no row
    // matches and when the stored path is NULL, so the two cases look the same to the caller.
    final String _sql = "SELECT filepath FROM messages WHERE ocid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ocid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ocid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only selected column. The isNull test keeps a stored NULL from turning
        // into a string.
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getMessageMimeTypeByOCID(final String ocid) {
    // Returns the raw mime_type text without converting it to MimeType, so an empty or unknown
    // value comes back exactly as stored rather than as Text.
    final String _sql = "SELECT mime_type FROM messages WHERE ocid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ocid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ocid);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Message> getAll() {
    // Loads the whole table into one list, in whatever order SQLite returns rows, since there is
    // no ORDER BY.
    final String _sql = "SELECT * FROM messages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      // The list is sized up front from the cursor's row count.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, and an empty
      // table yields an empty list.
      while (_cursor.moveToNext()) {
        final Message _item = new Message();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _item.notification = _cursor.getInt(_cursorIndexOfNotification);
        _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _item.test = _cursor.getInt(_cursorIndexOfTest);
        _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row with this callerid. A null id binds NULL and deletes nothing.
  @Override
  public void deleteMessageByCallID(final String callId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The finally block hands it back after the transaction
    // has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByCallID.acquire();
    int _argIndex = 1;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, but this method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageByCallID.release(_stmt);
    }
  }

  // The SQL is rebuilt on each call because the number of placeholders follows the list size. For
  // example, three ids give DELETE FROM messages WHERE callerid IN (?,?,?), bound at positions 1
  // to 3.
  @Override
  public void deleteMessageByCallIdList(final List<String> callIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM messages WHERE callerid IN (");
    // A null list throws NullPointerException here. An empty list produces IN (), which SQLite
    // accepts as an empty set, so nothing is deleted.
    final int _inputSizeCallIds = callIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeCallIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for each call instead of through a shared statement, since the text changes
    // with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : callIds) {
      // A null id binds NULL, which equals no callerid, so it matches nothing while the other ids
      // still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // All matching rows go in one statement and one transaction, so either every listed id is
    // removed or none is.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row of the group. A null argument matches nothing, while an empty-string
  // argument matches the single-chat rows stored with groupid ''.
  @Override
  public void deleteMessageByGroupId(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByGroupId.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      // Single statement inside a transaction; an exception rolls the delete back before the
      // statement is released.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageByGroupId.release(_stmt);
    }
  }

  // Single-chat only, as the SQL requires groupid to be NULL or ''. The same number's messages
  // inside groups stay.
  @Override
  public void deleteMessageByNumber(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByNumber.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageByNumber.release(_stmt);
    }
  }

  // encrypted passes through RoomBoolIntConverter.toInt, the same conversion used when rows were
  // written, so it compares equal to the stored is_encrypted value.
  @Override
  public void deleteMessageByNumberAndEncryption(final String number, final boolean encrypted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageByNumberAndEncryption.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    // Position 2 holds the converted flag, after the number at position 1.
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(encrypted));
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessageByNumberAndEncryption.release(_stmt);
    }
  }

  // Moves every row from oldCallId to newCallId. A null oldCallId matches no row, so nothing
  // changes in that case.
  @Override
  public void renameCallId(final String oldCallId, final String newCallId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameCallId.acquire();
    int _argIndex = 1;
    // newCallId is bound first because the SQL's first ? belongs to SET.
    if (newCallId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newCallId);
    }
    _argIndex++;
    // oldCallId fills the WHERE placeholder at position 2.
    if (oldCallId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldCallId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRenameCallId.release(_stmt);
    }
  }

  // status is bound first because SET comes before WHERE in the SQL; callId goes to position 2. No
  // row changes when callId is null or unknown.
  @Override
  public void updateMessageDeliveryStatus(final String callId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageDeliveryStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageDeliveryStatus.release(_stmt);
    }
  }

  // Moves every row whose status is in fromStatuses to toStatus, in one statement. For example,
  // fromStatuses [1, 2] with toStatus 3 builds UPDATE messages SET deliverystatus = ? WHERE
  // deliverystatus IN (?,?) and binds 3, 1, 2.
  @Override
  public void updateDeliveryStatusFrom(final List<Integer> fromStatuses, final int toStatus) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE messages SET deliverystatus = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE deliverystatus IN (");
    // A null list throws here. An empty list produces IN () and updates nothing.
    final int _inputSizeFromStatuses = fromStatuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeFromStatuses);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The target status takes position 1, ahead of the list, to match its place in the SQL.
    _stmt.bindLong(_argIndex, toStatus);
    _argIndex++;
    for (Integer _item : fromStatuses) {
      // A null element fails here while being unboxed, with NullPointerException.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes any int into notification. The counts here select notification = 1, while the
  // conversation and shortcut queries SUM the column, so values other than 0 and 1 count
  // differently in each.
  @Override
  public void updateMessageNotification(final String callId, final int notification) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageNotification.acquire();
    int _argIndex = 1;
    // The value goes to position 1 and the call id to position 2.
    _stmt.bindLong(_argIndex, notification);
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageNotification.release(_stmt);
    }
  }

  // Marks every single-chat message of this number as seen, in both the encrypted and the
  // unencrypted thread. clearNotificationByNumberAndEncryption limits this to one of them.
  @Override
  public void clearNotificationByNumber(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotificationByNumber.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNotificationByNumber.release(_stmt);
    }
  }

  // Clears every row with this groupid, whatever its is_encrypted value. A null groupId clears
  // nothing.
  @Override
  public void clearNotificationByGroupId(final String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotificationByGroupId.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNotificationByGroupId.release(_stmt);
    }
  }

  // Clears only the single-chat rows of this number whose is_encrypted equals the converted flag.
  @Override
  public void clearNotificationByNumberAndEncryption(final String number, final boolean encrypted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotificationByNumberAndEncryption.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    // Same conversion as the insert adapter's is_encrypted binding, so the comparison lines up
    // with stored values.
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(encrypted));
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNotificationByNumberAndEncryption.release(_stmt);
    }
  }

  // Group counterpart of the clear above; group rows with the other encryption state keep their
  // notification.
  @Override
  public void clearNotificationByGroupIdAndEncryption(final String groupId, final boolean encrypted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotificationByGroupIdAndEncryption.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    // The flag takes position 2, after the groupId.
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(encrypted));
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNotificationByGroupIdAndEncryption.release(_stmt);
    }
  }

  // Counts unseen single-chat messages for one number and one encryption state. For example, rows
  // for '100' with notification 1, 1 and 0 and a matching is_encrypted give 2.
  @Override
  public int getUnreadCountByNumber(final String number, final boolean encrypted) {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND is_encrypted = ? AND notification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, RoomBoolIntConverter.toInt(encrypted));
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A COUNT query always has one row; the 0 fallback covers only an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts unseen rows of one group in one encryption state. A null groupId counts nothing.
  @Override
  public int getUnreadCountByGroupId(final String groupId, final boolean encrypted) {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE groupid = ? AND is_encrypted = ? AND notification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, RoomBoolIntConverter.toInt(encrypted));
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts every unseen message in the table, single and group alike, with no filter on
  // encryption.
  @Override
  public int getMessageNotificationCount() {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE notification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnseenPersonMessagesCount() {
    // NULLIF turns an empty groupid into NULL, and IFNULL then falls back to number, so each group
    // is counted once by groupid and each single chat once by number. For example, unseen rows
    // (g1, 100), ('', 200), (NULL, 200) and (g1, 300) give the keys g1, 200, 200 and g1, so the
    // count is 2.
    final String _sql = "SELECT COUNT(DISTINCT IFNULL(NULLIF(groupid, ''), number)) FROM messages WHERE notification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Stores the enum's toString() text, the form the insert adapter writes and
  // __MimeType_stringToEnum reads. A null mimeType stores NULL, which reads back as Text.
  @Override
  public void updateMessageMimeType(final String callId, final MimeType mimeType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageMimeType.acquire();
    int _argIndex = 1;
    // The conversion happens before binding so a null enum takes the bindNull branch.
    final String _tmp_1 = mimeType == null ? null : mimeType.toString();
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageMimeType.release(_stmt);
    }
  }

  // Applies one mime type to many rows. The mime text takes position 1 and the ids follow; for
  // example, two ids give IN (?,?) and three bound values.
  @Override
  public void updateMimeTypeByCallIds(final List<String> callIds, final MimeType mimeType) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE messages SET mime_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE callerid IN (");
    // A null list throws here. An empty list produces IN () and changes nothing.
    final int _inputSizeCallIds = callIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeCallIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final String _tmp_1 = mimeType == null ? null : mimeType.toString();
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex++;
    // Null ids bind NULL and match nothing, while the other ids in the list still apply.
    for (String _item : callIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the importance flag on every listed row. The flag takes position 1 and the ids fill the
  // IN list after it.
  @Override
  public void updateMessageImportanceStatus(final List<String> callIds, final boolean important) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE messages SET importance_status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE callerid IN (");
    // An empty list leaves IN () and updates nothing; a null list throws.
    final int _inputSizeCallIds = callIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeCallIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The important-message queries below select rows with importance_status = 1.
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(important));
    _argIndex++;
    for (String _item : callIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // decrypted is an int written straight into is_decrypted. The paged conversation queries hide
  // rows whose value is not 1 unless undecrypted rows are requested, and getUnDecryptedMessages
  // lists rows whose value is 0.
  @Override
  public void updateMessageContentAndDecryption(final String callId, final String content, final int decrypted) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContentAndDecryption.acquire();
    int _argIndex = 1;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex++;
    // Position 2 is the flag, between content at 1 and the call id at 3.
    _stmt.bindLong(_argIndex, decrypted);
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageContentAndDecryption.release(_stmt);
    }
  }

  // mimeType is a raw String here, not the enum, so it is stored exactly as given. Binding follows
  // the SQL's column order, not the parameter order, with callId last.
  @Override
  public void updateMessageContent(final String callId, final String content, final boolean readyForView, final String longMessage, final String mimeType, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageContent.acquire();
    int _argIndex = 1;
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex++;
    // readyForView passes through the boolean converter. getMessagesNotReadyForView and
    // getMessageNotReadyForView select rows whose flag is 0.
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(readyForView));
    _argIndex++;
    if (longMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, longMessage);
    }
    _argIndex++;
    if (mimeType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mimeType);
    }
    _argIndex++;
    // status becomes deliverystatus in the same statement as the content, so both change together.
    _stmt.bindLong(_argIndex, status);
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageContent.release(_stmt);
    }
  }

  // Updates the content of every row that shares broadcastMessageId. A null id binds NULL and
  // updates nothing.
  @Override
  public void updateBroadcastMessageContent(final String broadcastMessageId, final String content) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBroadcastMessageContent.acquire();
    int _argIndex = 1;
    // Content is bound first, because SET comes before WHERE.
    if (content == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, content);
    }
    _argIndex++;
    if (broadcastMessageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, broadcastMessageId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBroadcastMessageContent.release(_stmt);
    }
  }

  // A null or empty linkPreviewInfo takes the row out of the shared-link lists, which require
  // link_preview_info to be non-null and non-empty.
  @Override
  public void updateLinkPreviewInfo(final String callId, final String linkPreviewInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLinkPreviewInfo.acquire();
    int _argIndex = 1;
    if (linkPreviewInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, linkPreviewInfo);
    }
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLinkPreviewInfo.release(_stmt);
    }
  }

  // now is compared with burn__scheduled_timestamp, so it must be in the same unit as the values
  // stored in that column.
  @Override
  public void removeTimeStampPassedBurnMessages(final long now) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTimeStampPassedBurnMessages.acquire();
    int _argIndex = 1;
    // The single ? is the upper bound; rows at exactly now are deleted too.
    _stmt.bindLong(_argIndex, now);
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTimeStampPassedBurnMessages.release(_stmt);
    }
  }

  // Returns every row with a scheduled burn time, past or future, as an array.
  // removeTimeStampPassedBurnMessages deletes only the past ones.
  @Override
  public Message[] getMessageToBurn() {
    final String _sql = "SELECT * FROM messages WHERE burn__scheduled_timestamp > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      // Rows are collected into a list first, because the array is built only after the row count
      // is settled by the loop.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Message _item = new Message();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _item.notification = _cursor.getInt(_cursorIndexOfNotification);
        _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _item.test = _cursor.getInt(_cursorIndexOfTest);
        _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result.add(_item);
      }
      // toArray with an empty array lets the list allocate a Message[] of the right size. No rows
      // give a zero-length array, never null.
      return _result.toArray(new Message[0]);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // True when at least one single-chat row has this number. Group rows from the same number do not
  // count.
  @Override
  public boolean isMessageExistsForNumber(final String number) {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // Any non-zero count means true; the false branch covers only an empty cursor.
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // True when any row has this groupid. An empty-string groupId also counts the single-chat rows
  // stored with groupid ''.
  @Override
  public boolean isMessageExistsForGroup(final String groupId) {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE groupid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // True only when the row exists and long_message holds non-empty text. A missing row and an
  // empty or NULL long_message both give false.
  @Override
  public boolean isLongMessage(final String callId) {
    final String _sql = "SELECT COUNT(*) FROM messages WHERE callerid = ? AND long_message IS NOT NULL AND long_message != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Smallest date among this number's single-chat rows. With no matching rows MIN still returns
  // one row, holding NULL, so the result then comes from reading that NULL with getLong rather
  // than from the 0L fallback.
  @Override
  public long getOldestMessageDate(final String number) {
    final String _sql = "SELECT MIN(date) FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // date is stored as the long produced by RoomDateTypeConverter.toLong, so this is that raw
        // value, not a Date.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Smallest date in the group. A null groupId matches no rows, leaving a single NULL row as in
  // the number variant.
  @Override
  public long getOldestMessageDateForGroup(final String groupId) {
    final String _sql = "SELECT MIN(date) FROM messages WHERE groupid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Largest date among this number's single-chat rows, read the same way as the MIN variant.
  @Override
  public long lastMessageDate(final String number) {
    final String _sql = "SELECT MAX(date) FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Raw stored date of the first row with this call id. No matching row gives 0, the same as a row
  // whose date is 0.
  @Override
  public long getMessageDate(final String callId) {
    final String _sql = "SELECT date FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // A row whose date is NULL is also read through getLong here.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // burn_timer_millis of the first matching row. No row gives 0L, so callers cannot tell a missing
  // message from a message with no timer.
  @Override
  public long getBurnTimer(final String callId) {
    final String _sql = "SELECT burn_timer_millis FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // futuresendtime of the first matching row. The paged queries treat 0 as sent now and values
  // above 0 as scheduled, and a missing row also gives 0.
  @Override
  public long getFutureSendTime(final String callId) {
    final String _sql = "SELECT futuresendtime FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // send_original_timestamp is read as an int, matching how the row mapping reads it. No row gives
  // 0.
  @Override
  public int getSendingOriginalTimeStamp(final String callId) {
    final String _sql = "SELECT send_original_timestamp FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // editcount of the first matching row. 0 covers both a message that was never edited and no row
  // at all.
  @Override
  public int getEditCount(final String callId) {
    final String _sql = "SELECT editcount FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // deliverystatus of the first matching row. 0 is returned when the call id is unknown, so a
  // stored status of 0 and a missing row look alike.
  @Override
  public int getDeliveryStatus(final String callId) {
    final String _sql = "SELECT deliverystatus FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts a group's rows whose mime_type is in the list. The argument count is 1 + list size; for
  // example, two names give 3 arguments, with groupId at 1 and the names at 2 and 3. The names
  // must be the MimeType toString() text to match stored rows.
  @Override
  public int getCountOfMessagesByGroupIdAndMimeTypes(final String groupId, final List<String> mimeTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM messages WHERE groupid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND mime_type IN (");
    // A null list throws here. An empty list gives IN () and a count of 0.
    final int _inputSizeMimeTypes = mimeTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMimeTypes);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSizeMimeTypes;
    // The pooled query is sized to the exact argument count computed just above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    // Null names bind NULL and match nothing.
    for (String _item : mimeTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rows with the given delivery status, messagetype 0 and a non-empty long_message. The cursor
  // comes back open, and the caller must close it.
  @Override
  public Cursor getFailedLongMessagesCursor(final int failed) {
    final String _sql = "SELECT * FROM messages WHERE deliverystatus = ? AND messagetype = 0 AND long_message IS NOT NULL AND long_message != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, failed);
    _argIndex++;
    // The query runs when this is called; the rows are then read through the returned cursor.
    return __db.query(_statement);
  }

  // Every row whose deliverystatus equals status, with no conversation filter and no defined
  // order.
  @Override
  public List<Message> getMessagesByDeliveryStatus(final int status) {
    final String _sql = "SELECT * FROM messages WHERE deliverystatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      // The list is built the same way as in getAll, just limited by the status filter.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Message _item = new Message();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _item.notification = _cursor.getInt(_cursorIndexOfNotification);
        _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _item.test = _cursor.getInt(_cursorIndexOfTest);
        _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rows with is_im_ready_for_view 0 and messagetype 1, from every conversation.
  // updateMessageContent is the method here that writes that flag.
  @Override
  public List<Message> getMessagesNotReadyForView() {
    final String _sql = "SELECT * FROM messages WHERE is_im_ready_for_view = 0 AND messagetype = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      // An empty result gives an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Message _item = new Message();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _item.notification = _cursor.getInt(_cursorIndexOfNotification);
        _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _item.test = _cursor.getInt(_cursorIndexOfTest);
        _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The row with this call id only if its ready-for-view flag is still 0. A row that is already
  // ready gives null, just as a missing row does.
  @Override
  public Message getMessageNotReadyForView(final String callId) {
    final String _sql = "SELECT * FROM messages WHERE callerid = ? AND is_im_ready_for_view = 0 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
      final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
      final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
      final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
      final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
      final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
      final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
      final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
      final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
      final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
      final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
      final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
      final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
      final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
      final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
      final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
      final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
      final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
      final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
      final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
      final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
      final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
      final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
      final Message _result;
      // A null result therefore means either no such call id or the message is already marked
      // ready.
      if (_cursor.moveToFirst()) {
        final Message _row = new Message();
        _row._id = _cursor.getInt(_cursorIndexOfId);
        _row.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _row.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
        _row.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
        _row.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
        _row.notification = _cursor.getInt(_cursorIndexOfNotification);
        _row.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
        _row.editCount = _cursor.getInt(_cursorIndexOfEditcount);
        _row.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
        _row.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
        _row.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
        _row.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
        _row.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
        _row.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
        _row.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
        _row.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
        _row.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
        _row.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
        _row.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
        _row.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
        _row.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
        _row.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
        _row.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
        _row.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
        _row.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
        _row.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _row.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
        _row.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
        _row.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
        _row.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
        _row.test = _cursor.getInt(_cursorIndexOfTest);
        _row.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
        _row.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
        _row.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
        _result = _row;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // DISTINCT number over the single-chat rows. A NULL number, if present, appears once as a null
  // element.
  @Override
  public List<String> getOnlySingleChatedNumberList() {
    final String _sql = "SELECT DISTINCT number FROM messages WHERE groupid IS NULL OR groupid = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each element is column 0 of one distinct row, in no defined order.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.isNull(0) ? null : _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every distinct non-empty groupid, so single-chat rows never contribute.
  @Override
  public List<String> getOnlyGroupIdList() {
    final String _sql = "SELECT DISTINCT groupid FROM messages WHERE groupid IS NOT NULL AND groupid != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.isNull(0) ? null : _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> allActiveGroupMessageGroupId() {
    // Only groups that have messages and whose group_table row has member = 1. Because the join is
    // inner, groups without any messages are absent.
    final String _sql = "SELECT DISTINCT m.groupid FROM messages m INNER JOIN group_table g ON (m.groupid = g.groupid) WHERE g.member = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Group ids come back in no defined order, without duplicates.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.isNull(0) ? null : _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Message>> getUnDecryptedMessages(final String target, final boolean encrypted) {
    // target is bound twice so that it matches either a group's groupid or a single-chat number.
    // For example, target '100' returns undecrypted single-chat rows of number 100 as well as rows
    // of any group whose id is '100'.
    final String _sql = "SELECT * FROM messages WHERE (groupid = ? OR (number = ? AND (groupid IS NULL OR groupid = ''))) AND is_decrypted = 0 AND is_encrypted = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    // Position 3 is the converted encryption flag, after the two copies of target.
    _statement.bindLong(_argIndex, RoomBoolIntConverter.toInt(encrypted));
    _argIndex++;
    // The LiveData runs the callable when first observed and again whenever Room's invalidation
    // tracker sees the messages table change, for as long as it is observed. false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // The callable runs on Room's query executor, not the caller's thread, and reuses the
        // bindings set once above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
          final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
          final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
          final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
          final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
          final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
          final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
          final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
          final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
          final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
          final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
          final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
          final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
          final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
          final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
          final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
          final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
          final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
          final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
          final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
          final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
          final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
          final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
          final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
          // Each run builds a new list, so observers receive a fresh list after every change to
          // messages.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
            _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
            _item.notification = _cursor.getInt(_cursorIndexOfNotification);
            _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
            _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
            _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
            _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
            _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
            _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
            _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
            _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
            _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
            _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
            _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
            _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
            _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
            _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
            _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
            _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
            _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
            _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
            _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
            _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
            _item.test = _cursor.getInt(_cursorIndexOfTest);
            _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
            _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
            _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object stays bound so that later
          // runs can reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage-collected, because the
        // LiveData may run it again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getPendingSMS(final String target, final int pending) {
    // Same target matching as getUnDecryptedMessages, limited to messagetype 3, 4 or 5 and the
    // delivery status passed as pending.
    final String _sql = "SELECT * FROM messages WHERE (groupid = ? OR (number = ? AND (groupid IS NULL OR groupid = ''))) AND messagetype IN (3, 4, 5) AND deliverystatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    // pending fills position 3; the two copies of target fill 1 and 2.
    _statement.bindLong(_argIndex, pending);
    _argIndex++;
    // Re-runs whenever messages changes, so a row leaves this list as soon as its status moves
    // away from pending.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
          final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
          final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
          final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
          final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
          final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
          final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
          final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
          final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
          final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
          final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
          final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
          final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
          final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
          final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
          final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
          final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
          final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
          final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
          final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
          final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
          final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
          final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
          final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
            _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
            _item.notification = _cursor.getInt(_cursorIndexOfNotification);
            _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
            _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
            _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
            _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
            _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
            _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
            _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
            _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
            _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
            _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
            _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
            _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
            _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
            _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
            _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
            _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
            _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
            _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
            _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
            _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
            _item.test = _cursor.getInt(_cursorIndexOfTest);
            _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
            _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
            _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released with the callable, as in getUnDecryptedMessages.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getSharedLinkedMessagesByNumber(final String number, final String link) {
    // Single-chat rows of this number whose mime_type equals link and whose link_preview_info is
    // non-empty, newest first. link must be the stored mime text to match.
    final String _sql = "SELECT * FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND mime_type = ? AND link_preview_info IS NOT NULL AND link_preview_info != '' ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    _argIndex++;
    // Watches only the messages table, so a new preview or a deleted row re-runs this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
          final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
          final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
          final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
          final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
          final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
          final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
          final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
          final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
          final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
          final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
          final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
          final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
          final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
          final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
          final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
          final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
          final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
          final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
          final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
          final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
          final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
          final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
          final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
            _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
            _item.notification = _cursor.getInt(_cursorIndexOfNotification);
            _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
            _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
            _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
            _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
            _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
            _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
            _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
            _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
            _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
            _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
            _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
            _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
            _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
            _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
            _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
            _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
            _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
            _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
            _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
            _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
            _item.test = _cursor.getInt(_cursorIndexOfTest);
            _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
            _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
            _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getSharedLinkedMessagesByGroupId(final String groupId, final String link) {
    // Group version of the shared-link query: groupid must match, and the single-chat filter is
    // dropped.
    final String _sql = "SELECT * FROM messages WHERE groupid = ? AND mime_type = ? AND link_preview_info IS NOT NULL AND link_preview_info != '' ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    _argIndex++;
    // Rows come back newest first, because the SQL orders by date DESC.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
          final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
          final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
          final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
          final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
          final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
          final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
          final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
          final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
          final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
          final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
          final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
          final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
          final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
          final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
          final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
          final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
          final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
          final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
          final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
          final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
          final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
          final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
          final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
            _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
            _item.notification = _cursor.getInt(_cursorIndexOfNotification);
            _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
            _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
            _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
            _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
            _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
            _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
            _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
            _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
            _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
            _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
            _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
            _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
            _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
            _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
            _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
            _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
            _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
            _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
            _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
            _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
            _item.test = _cursor.getInt(_cursorIndexOfTest);
            _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
            _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
            _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<SharedFile> getSharedFileInfoByNumber(final String number) {
    // The aliases path and mimeType match SharedFile's field names, which is how the column
    // lookups below find them. Rows with a NULL or empty filepath are excluded.
    final String _sql = "SELECT filepath AS path, mime_type AS mimeType FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND filepath IS NOT NULL AND filepath != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final List<SharedFile> _result = new ArrayList<SharedFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SharedFile _item = new SharedFile();
        _item.path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
        // An empty or unknown mime text becomes Text, like everywhere else here.
        _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SharedFile> getSharedFileInfoByGroupId(final String groupId) {
    // Group version: any row of the group with a non-empty filepath, in no defined order.
    final String _sql = "SELECT filepath AS path, mime_type AS mimeType FROM messages WHERE groupid = ? AND filepath IS NOT NULL AND filepath != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final List<SharedFile> _result = new ArrayList<SharedFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SharedFile _item = new SharedFile();
        _item.path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
        _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MediaItem>> getImagePreviewInfoListByNumber(final String number, final List<String> mimeTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // _id is returned under the alias number and stored into MediaItem.number with getInt. Results
    // run oldest first by date.
    _stringBuilder.append("SELECT _id AS number, callerid AS callerId, filepath AS fileName, mime_type AS mimeType FROM messages WHERE number = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (groupid IS NULL OR groupid = '') AND mime_type IN (");
    final int _inputSizeMimeTypes = mimeTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMimeTypes);
    // The closing text finishes the IN list and adds the non-empty filepath filter and the date
    // ordering.
    _stringBuilder.append(") AND filepath IS NOT NULL AND filepath != '' ORDER BY date");
    final String _sql = _stringBuilder.toString();
    // One slot for the number plus one per mime name; for example, three names give 4 arguments.
    final int _argCount = 1 + _inputSizeMimeTypes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    // Mime names are bound after the number, at positions 2 onward, in list order.
    for (String _item : mimeTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<MediaItem>>() {
      @Override
      public List<MediaItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaItem _item = new MediaItem();
            // MediaItem.number receives the message's _id, not its phone number.
            _item.number = _cursor.getInt(_cursorIndexOfNumber);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerId) ? null : _cursor.getString(_cursorIndexOfCallerId);
            _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MediaItem>> getImagePreviewInfoListByGroupId(final String groupId, final List<String> mimeTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Group version of the image list, with the same aliases and oldest-first ordering.
    _stringBuilder.append("SELECT _id AS number, callerid AS callerId, filepath AS fileName, mime_type AS mimeType FROM messages WHERE groupid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND mime_type IN (");
    final int _inputSizeMimeTypes = mimeTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeMimeTypes);
    _stringBuilder.append(") AND filepath IS NOT NULL AND filepath != '' ORDER BY date");
    final String _sql = _stringBuilder.toString();
    // One slot for the groupId plus one per mime name.
    final int _argCount = 1 + _inputSizeMimeTypes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    for (String _item : mimeTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<MediaItem>>() {
      @Override
      public List<MediaItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MediaItem _item = new MediaItem();
            _item.number = _cursor.getInt(_cursorIndexOfNumber);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerId) ? null : _cursor.getString(_cursorIndexOfCallerId);
            _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MessageShortcutItem>> getFrequentMessenger() {
    // Groups all rows by conversation (groupid, or number when groupid is empty), orders the
    // groups by message count, most first, and keeps 8. profileImageData is always NULL,
    // unreadCount sums notification, and with no MIN or MAX in the query, number comes from an
    // arbitrary row of each group.
    final String _sql = "SELECT NULLIF(groupid, '') AS groupId, number AS number, NULL AS profileImageData, SUM(notification) AS unreadCount FROM messages GROUP BY IFNULL(NULLIF(groupid, ''), number) ORDER BY COUNT(*) DESC LIMIT 8";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<MessageShortcutItem>>() {
      @Override
      public List<MessageShortcutItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfProfileImageData = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageData");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final List<MessageShortcutItem> _result = new ArrayList<MessageShortcutItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageShortcutItem _item = new MessageShortcutItem();
            // NULLIF already turned an empty groupid into NULL, so single chats arrive here with a
            // null groupId.
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.profileImageData = _cursor.isNull(_cursorIndexOfProfileImageData) ? null : _cursor.getString(_cursorIndexOfProfileImageData);
            // SUM over 0/1 notification values gives the number of unseen rows. For example, three
            // rows with 1, 0 and 1 give 2.
            _item.unreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Paged single-chat history for one number, newest first, excluding scheduled rows
  // (futuresendtime must be 0) and keeping only the listed message types.
  @Override
  public DataSource.Factory<Integer, Message> getAllRegularLivedPagedSingleMessage(final String number, final boolean includeUndecrypted, final List<Integer> types) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM messages WHERE number = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (groupid IS NULL OR groupid = '') AND futuresendtime = 0 AND messagetype IN (");
    final int _inputSizeTypes = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeTypes);
    // The '? = 1' term receives includeUndecrypted. When true the clause is always satisfied and
    // undecrypted rows appear too; when false only rows with is_decrypted = 1 remain.
    _stringBuilder.append(") AND (is_decrypted = 1 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1) ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments (number and flag) plus one per type. For example, types [0, 1] give 4
    // arguments: number at 1, types at 2 and 3, flag at 4.
    final int _argCount = 2 + _inputSizeTypes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    for (Integer _item : types) {
      // A null Integer in types fails here while being unboxed.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The flag is bound last because its ? comes after the IN list in the SQL.
    _statement.bindLong(_argIndex, RoomBoolIntConverter.toInt(includeUndecrypted));
    _argIndex++;
    // The same bound query object is handed to every DataSource this factory creates.
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // LimitOffsetDataSource runs this query as a subquery with LIMIT and OFFSET for each page,
        // plus a COUNT over it for the total. The true argument registers its observer at once, so
        // any change to messages invalidates the source and paging builds a new one through
        // create().
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            // The page list is sized to the page's row count, not the whole result.
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Message> getAllRegularLivedPagedGroupMessage(final String groupId, final boolean includeUndecrypted, final List<Integer> types) {
    // Group counterpart of the paged history: groupid must match, with the same scheduled-message,
    // type and decryption filters.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM messages WHERE groupid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND futuresendtime = 0 AND messagetype IN (");
    final int _inputSizeTypes = types.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeTypes);
    _stringBuilder.append(") AND (is_decrypted = 1 OR ");
    _stringBuilder.append("?");
    _stringBuilder.append(" = 1) ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // Same argument layout as the single-chat version: groupId, the types, then the flag.
    final int _argCount = 2 + _inputSizeTypes;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    for (Integer _item : types) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // includeUndecrypted goes to the last position, after every type.
    _statement.bindLong(_argIndex, RoomBoolIntConverter.toInt(includeUndecrypted));
    _argIndex++;
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // Invalidated by any change to messages, as in the single-chat factory.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Message> getAllRegularLivedPagedSingleFutureMessage(final String number) {
    // Scheduled single-chat messages only (futuresendtime > 0), ordered by futuresendtime
    // ascending so the soonest send comes first.
    final String _sql = "SELECT * FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND futuresendtime > 0 ORDER BY futuresendtime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // Paged over the messages table; any write there invalidates the current source.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Message> getMessageByCallerId(final String callerId) {
    // Paged source over the rows with this callerid, in no defined order.
    final String _sql = "SELECT * FROM messages WHERE callerid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callerId);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // A page holds at most the rows matching this one call id.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Message> getAllRegularLivedPagedGroupFutureMessage(final String groupId) {
    // Scheduled messages of one group, soonest send first, with no message-type or decryption
    // filter.
    final String _sql = "SELECT * FROM messages WHERE groupid = ? AND futuresendtime > 0 ORDER BY futuresendtime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // Paged and invalidated the same way as the single-chat future list.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Message> getAllImportantLivedPagedSingleMessage(final String number) {
    // Important single-chat messages (importance_status = 1), newest first. futuresendtime is not
    // checked, so scheduled messages marked important appear too.
    final String _sql = "SELECT * FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND importance_status = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // Paged over messages; toggling importance through updateMessageImportanceStatus
        // invalidates it.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Message> getAllImportantLivedPagedGroupMessage(final String groupId) {
    // Important messages of one group, newest first, with the same lack of a scheduling filter.
    final String _sql = "SELECT * FROM messages WHERE groupid = ? AND importance_status = 1 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // Same paging setup as the single-chat important list.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, true, "messages") {
          @Override
          protected List<Message> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
            final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
            final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
            final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
            final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
            final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
            final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
            final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
            final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
            final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
            final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
            final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
            final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
            final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
            final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
            final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
            final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
            final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
            final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
            final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
            final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
            final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
            final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
            final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
            final List<Message> _res = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Message _item = new Message();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
              _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
              _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
              _item.notification = _cursor.getInt(_cursorIndexOfNotification);
              _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
              _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
              _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
              _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
              _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
              _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
              _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
              _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
              _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
              _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
              _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
              _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
              _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
              _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
              _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
              _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
              _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
              _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
              _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
              _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
              _item.test = _cursor.getInt(_cursorIndexOfTest);
              _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
              _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
              _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public int getAllImportantSingleMessageCount(final String number) {
    // Uses the same filter as getAllImportantLivedPagedSingleMessage, so the count equals the
    // number of items that source pages through.
    final String _sql = "SELECT COUNT(*) FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') AND importance_status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // One row always comes back from COUNT, so this is the count itself.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllImportantGroupMessageCount(final String groupId) {
    // Uses the same filter as the paged group important list, and so gives its item count.
    final String _sql = "SELECT COUNT(*) FROM messages WHERE groupid = ? AND importance_status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Message>> getAllRegularSingleUnSeenMessages(final String target, final int offset, final int limit) {
    // The inner query takes a newest-first window of the number's single-chat rows, and the outer
    // query keeps only the unseen rows in that window. For example, limit 20 and offset 0 look at
    // the latest 20 messages, and if 3 of them have notification 1, 3 rows come back.
    final String _sql = "SELECT * FROM (SELECT * FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') ORDER BY date DESC LIMIT ? OFFSET ?) WHERE notification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    // limit is bound before offset because LIMIT comes first in the SQL, although the method takes
    // offset first.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    // Re-runs whenever messages changes, so clearing notifications empties this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
          final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
          final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
          final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
          final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
          final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
          final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
          final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
          final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
          final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
          final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
          final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
          final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
          final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
          final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
          final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
          final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
          final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
          final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
          final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
          final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
          final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
          final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
          final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
            _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
            _item.notification = _cursor.getInt(_cursorIndexOfNotification);
            _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
            _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
            _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
            _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
            _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
            _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
            _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
            _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
            _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
            _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
            _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
            _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
            _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
            _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
            _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
            _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
            _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
            _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
            _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
            _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
            _item.test = _cursor.getInt(_cursorIndexOfTest);
            _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
            _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
            _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Message>> getAllRegularGroupUnSeenMessages(final String target, final int offset, final int limit) {
    // Group version of the unseen window: the newest rows of the group inside LIMIT and OFFSET,
    // then only those with notification = 1.
    final String _sql = "SELECT * FROM (SELECT * FROM messages WHERE groupid = ? ORDER BY date DESC LIMIT ? OFFSET ?) WHERE notification = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    // Positions 2 and 3 are limit and offset, in SQL order.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
          final int _cursorIndexOfMessagetype = CursorUtil.getColumnIndexOrThrow(_cursor, "messagetype");
          final int _cursorIndexOfDeliverystatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverystatus");
          final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
          final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
          final int _cursorIndexOfEditcount = CursorUtil.getColumnIndexOrThrow(_cursor, "editcount");
          final int _cursorIndexOfFuturesendtime = CursorUtil.getColumnIndexOrThrow(_cursor, "futuresendtime");
          final int _cursorIndexOfSendoriginaltimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_original_timestamp");
          final int _cursorIndexOfSeentime = CursorUtil.getColumnIndexOrThrow(_cursor, "seentime");
          final int _cursorIndexOfQueryid = CursorUtil.getColumnIndexOrThrow(_cursor, "query_id");
          final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfIsdecrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_decrypted");
          final int _cursorIndexOfIsencrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted");
          final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
          final int _cursorIndexOfQcid = CursorUtil.getColumnIndexOrThrow(_cursor, "qcid");
          final int _cursorIndexOfQuotepreviewcontent = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_preview_content");
          final int _cursorIndexOfQuotefromuser = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_from_user");
          final int _cursorIndexOfQuotefilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "quote_file_path");
          final int _cursorIndexOfIsemoonly = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emo_only");
          final int _cursorIndexOfLongmessage = CursorUtil.getColumnIndexOrThrow(_cursor, "long_message");
          final int _cursorIndexOfIsimreadyforview = CursorUtil.getColumnIndexOrThrow(_cursor, "is_im_ready_for_view");
          final int _cursorIndexOfBurntimermillis = CursorUtil.getColumnIndexOrThrow(_cursor, "burn_timer_millis");
          final int _cursorIndexOfBurnscheduledtimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "burn__scheduled_timestamp");
          final int _cursorIndexOfCallerid = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMessagecontent = CursorUtil.getColumnIndexOrThrow(_cursor, "messagecontent");
          final int _cursorIndexOfDisplaytime = CursorUtil.getColumnIndexOrThrow(_cursor, "display_time");
          final int _cursorIndexOfLinkpreviewinfo = CursorUtil.getColumnIndexOrThrow(_cursor, "link_preview_info");
          final int _cursorIndexOfTest = CursorUtil.getColumnIndexOrThrow(_cursor, "test");
          final int _cursorIndexOfIsconfined = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confined");
          final int _cursorIndexOfImportancestatus = CursorUtil.getColumnIndexOrThrow(_cursor, "importance_status");
          final int _cursorIndexOfBroadcastmessageid = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcast_message_id");
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Message _item = new Message();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.filePath = _cursor.isNull(_cursorIndexOfFilepath) ? null : _cursor.getString(_cursorIndexOfFilepath);
            _item.messageType = _cursor.getInt(_cursorIndexOfMessagetype);
            _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliverystatus);
            _item.notification = _cursor.getInt(_cursorIndexOfNotification);
            _item.received = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfReceived) ? null : _cursor.getLong(_cursorIndexOfReceived));
            _item.editCount = _cursor.getInt(_cursorIndexOfEditcount);
            _item.futureSendTime = _cursor.getLong(_cursorIndexOfFuturesendtime);
            _item.sendOriginalTimeStamp = _cursor.getInt(_cursorIndexOfSendoriginaltimestamp);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeentime);
            _item.queryId = _cursor.isNull(_cursorIndexOfQueryid) ? null : _cursor.getString(_cursorIndexOfQueryid);
            _item.mimeType = __MimeType_stringToEnum(_cursor.isNull(_cursorIndexOfMimetype) ? null : _cursor.getString(_cursorIndexOfMimetype));
            _item.isDecrypted = _cursor.getInt(_cursorIndexOfIsdecrypted);
            _item.isEncrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencrypted));
            _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
            _item.qcid = _cursor.isNull(_cursorIndexOfQcid) ? null : _cursor.getString(_cursorIndexOfQcid);
            _item.quotePreviewContent = _cursor.isNull(_cursorIndexOfQuotepreviewcontent) ? null : _cursor.getString(_cursorIndexOfQuotepreviewcontent);
            _item.quoteFromUser = _cursor.isNull(_cursorIndexOfQuotefromuser) ? null : _cursor.getString(_cursorIndexOfQuotefromuser);
            _item.quoteFilePath = _cursor.isNull(_cursorIndexOfQuotefilepath) ? null : _cursor.getString(_cursorIndexOfQuotefilepath);
            _item.isEmoOnly = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsemoonly));
            _item.longMessage = _cursor.isNull(_cursorIndexOfLongmessage) ? null : _cursor.getString(_cursorIndexOfLongmessage);
            _item.isImReadyForView = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsimreadyforview));
            _item.burnTimerMillis = _cursor.getLong(_cursorIndexOfBurntimermillis);
            _item.burnScheduledTimeStamp = _cursor.getLong(_cursorIndexOfBurnscheduledtimestamp);
            _item.callerId = _cursor.isNull(_cursorIndexOfCallerid) ? null : _cursor.getString(_cursorIndexOfCallerid);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.date = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfDate) ? null : _cursor.getLong(_cursorIndexOfDate));
            _item.content = _cursor.isNull(_cursorIndexOfMessagecontent) ? null : _cursor.getString(_cursorIndexOfMessagecontent);
            _item.displayTime = _cursor.getLong(_cursorIndexOfDisplaytime);
            _item.linkPreviewInfo = _cursor.isNull(_cursorIndexOfLinkpreviewinfo) ? null : _cursor.getString(_cursorIndexOfLinkpreviewinfo);
            _item.test = _cursor.getInt(_cursorIndexOfTest);
            _item.isConfined = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsconfined));
            _item.isImportantMessage = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfImportancestatus));
            _item.broadCastMessageId = _cursor.isNull(_cursorIndexOfBroadcastmessageid) ? null : _cursor.getString(_cursorIndexOfBroadcastmessageid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> getAllRegularSingleMessageContents(final String target, final int offset, final int limit) {
    // One newest-first window of message texts from this number's single chats. A NULL content
    // becomes a null element, so the list length still matches the window.
    final String _sql = "SELECT messagecontent FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') ORDER BY date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    // limit comes before offset here too, matching LIMIT ? OFFSET ?.
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> getAllRegularGroupMessageContents(final String target, final int offset, final int limit) {
    // Group version of the content window, ordered by date DESC.
    final String _sql = "SELECT messagecontent FROM messages WHERE groupid = ? ORDER BY date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> getAllRegularSingleMessageOCID(final String target, final int offset, final int limit) {
    // Same window as the single-chat contents query, returning ocid instead of text; rows without
    // an ocid give null elements.
    final String _sql = "SELECT ocid FROM messages WHERE number = ? AND (groupid IS NULL OR groupid = '') ORDER BY date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> getAllRegularGroupMessageOCID(final String target, final int offset, final int limit) {
    // Group version of the ocid window.
    final String _sql = "SELECT ocid FROM messages WHERE groupid = ? ORDER BY date DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, limit);
    _argIndex++;
    _statement.bindLong(_argIndex, offset);
    _argIndex++;
    return __db.getInvalidationTracker().createLiveData(new String[]{"messages"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilter(final String query) {
    // Builds one row per conversation and then filters it with LIKE. Single chats are keyed by
    // number plus encryption flag, so number 555 yields separate '555-1' and '555-0'
    // conversations, while groups key on groupid. Since MAX(m.date) is the only MIN/MAX aggregate,
    // SQLite takes the bare columns (callerid, content and so on) from each group's latest row.
    final String _sql = "SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND NOT (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE ? OR messageBody LIKE ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // query is passed to LIKE as-is, so any % or _ wildcards must already be in it; SQLite's LIKE
    // ignores ASCII case. A null query makes both LIKE tests NULL, and nothing is returned.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Conversation>() {
      @Override
      public LimitOffsetDataSource<Conversation> create() {
        // Watches all four tables in the SQL: any change to messages, group names, contact names
        // or the hidden list invalidates the page source.
        return new LimitOffsetDataSource<Conversation>(__db, _statement, false, true, "messages","group_table","contacts","hidden_chat_member") {
          @Override
          protected List<Conversation> convertRows(Cursor _cursor) {
            // These names are the aliases from the inner SELECT, which also match Conversation's
            // field names.
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfAttachmentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPath");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
            final int _cursorIndexOfUnseenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
            final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentName");
            final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "typing");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final List<Conversation> _res = new ArrayList<Conversation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Conversation _item = new Conversation();
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerId) ? null : _cursor.getString(_cursorIndexOfCallerId);
              // COALESCE picks the group name, then the contact name joined on processed_number,
              // then the raw number.
              _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
              // messageType receives the mime_type text, and direction receives the integer
              // messagetype.
              _item.messageType = _cursor.isNull(_cursorIndexOfMessageType) ? null : _cursor.getString(_cursorIndexOfMessageType);
              _item.messageBody = _cursor.isNull(_cursorIndexOfMessageBody) ? null : _cursor.getString(_cursorIndexOfMessageBody);
              _item.direction = _cursor.getInt(_cursorIndexOfDirection);
              _item.attachmentPath = _cursor.isNull(_cursorIndexOfAttachmentPath) ? null : _cursor.getString(_cursorIndexOfAttachmentPath);
              // caption and attachmentName are always NULL in this SQL, so those fields stay null.
              _item.caption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
              _item.encrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfEncrypted));
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliveryStatus);
              // unseenCount is SUM(notification) over the whole conversation, while readStatus is
              // the notification of the latest row only.
              _item.unseenCount = _cursor.getInt(_cursorIndexOfUnseenCount);
              _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
              _item.attachmentName = _cursor.isNull(_cursorIndexOfAttachmentName) ? null : _cursor.getString(_cursorIndexOfAttachmentName);
              // typing is the constant 0 passed through the boolean converter.
              _item.typing = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfTyping));
              // members is group_table's number column, so it is null for single chats, where the
              // left join finds no group.
              _item.members = _cursor.isNull(_cursorIndexOfMembers) ? null : _cursor.getString(_cursorIndexOfMembers);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterHiddenChat(final String query) {
    // Inverse of getPagedChatHistoryListWithFilter: the hidden test appears without NOT, so only
    // conversations whose number or groupid is listed in hidden_chat_member come back. The
    // subqueries drop NULL entries so an IN test never turns NULL from them.
    final String _sql = "SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE ? OR messageBody LIKE ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both LIKE placeholders receive the same query string.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Conversation>() {
      @Override
      public LimitOffsetDataSource<Conversation> create() {
        // Also invalidated by hidden_chat_member, so hiding or unhiding a chat refreshes this
        // list.
        return new LimitOffsetDataSource<Conversation>(__db, _statement, false, true, "messages","group_table","contacts","hidden_chat_member") {
          @Override
          protected List<Conversation> convertRows(Cursor _cursor) {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfAttachmentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPath");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
            final int _cursorIndexOfUnseenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
            final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentName");
            final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "typing");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final List<Conversation> _res = new ArrayList<Conversation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Conversation _item = new Conversation();
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerId) ? null : _cursor.getString(_cursorIndexOfCallerId);
              _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
              _item.messageType = _cursor.isNull(_cursorIndexOfMessageType) ? null : _cursor.getString(_cursorIndexOfMessageType);
              _item.messageBody = _cursor.isNull(_cursorIndexOfMessageBody) ? null : _cursor.getString(_cursorIndexOfMessageBody);
              _item.direction = _cursor.getInt(_cursorIndexOfDirection);
              _item.attachmentPath = _cursor.isNull(_cursorIndexOfAttachmentPath) ? null : _cursor.getString(_cursorIndexOfAttachmentPath);
              _item.caption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
              _item.encrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfEncrypted));
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliveryStatus);
              _item.unseenCount = _cursor.getInt(_cursorIndexOfUnseenCount);
              _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
              _item.attachmentName = _cursor.isNull(_cursorIndexOfAttachmentName) ? null : _cursor.getString(_cursorIndexOfAttachmentName);
              _item.typing = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfTyping));
              _item.members = _cursor.isNull(_cursorIndexOfMembers) ? null : _cursor.getString(_cursorIndexOfMembers);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterIMS(final String query) {
    // Same as the default list but with messagetype NOT IN (3, 4, 5), so conversations consisting
    // only of those types disappear and the latest-row fields come from the remaining rows.
    final String _sql = "SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND m.messagetype NOT IN (3, 4, 5) AND NOT (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE ? OR messageBody LIKE ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Conversation>() {
      @Override
      public LimitOffsetDataSource<Conversation> create() {
        // Watches the same four tables as the other conversation lists.
        return new LimitOffsetDataSource<Conversation>(__db, _statement, false, true, "messages","group_table","contacts","hidden_chat_member") {
          @Override
          protected List<Conversation> convertRows(Cursor _cursor) {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfAttachmentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPath");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
            final int _cursorIndexOfUnseenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
            final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentName");
            final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "typing");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final List<Conversation> _res = new ArrayList<Conversation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Conversation _item = new Conversation();
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerId) ? null : _cursor.getString(_cursorIndexOfCallerId);
              _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
              _item.messageType = _cursor.isNull(_cursorIndexOfMessageType) ? null : _cursor.getString(_cursorIndexOfMessageType);
              _item.messageBody = _cursor.isNull(_cursorIndexOfMessageBody) ? null : _cursor.getString(_cursorIndexOfMessageBody);
              _item.direction = _cursor.getInt(_cursorIndexOfDirection);
              _item.attachmentPath = _cursor.isNull(_cursorIndexOfAttachmentPath) ? null : _cursor.getString(_cursorIndexOfAttachmentPath);
              _item.caption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
              _item.encrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfEncrypted));
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliveryStatus);
              _item.unseenCount = _cursor.getInt(_cursorIndexOfUnseenCount);
              _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
              _item.attachmentName = _cursor.isNull(_cursorIndexOfAttachmentName) ? null : _cursor.getString(_cursorIndexOfAttachmentName);
              _item.typing = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfTyping));
              _item.members = _cursor.isNull(_cursorIndexOfMembers) ? null : _cursor.getString(_cursorIndexOfMembers);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Conversation> getPagedChatHistoryListWithFilterSMS(final String query) {
    // Same as the default list but keeping only messagetype 3, 4 or 5. The unseen count and latest
    // row are therefore computed over those rows alone.
    final String _sql = "SELECT * FROM (SELECT m.groupid AS groupId, m.number AS number, m.callerid AS callerId, COALESCE(g.groupname, c.name, m.number) AS displayName, m.mime_type AS messageType, m.messagecontent AS messageBody, m.messagetype AS direction, m.filepath AS attachmentPath, NULL AS caption, m.is_encrypted AS encrypted, m.deliverystatus AS deliveryStatus, SUM(m.notification) AS unseenCount, MAX(m.date) AS timestamp, m.ocid AS ocid, m.notification AS readStatus, NULL AS attachmentName, 0 AS typing, g.number AS members FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) WHERE m.futuresendtime = 0 AND m.messagetype IN (3, 4, 5) AND NOT (m.number IN (SELECT hidden_number FROM hidden_chat_member WHERE hidden_number IS NOT NULL) OR IFNULL(m.groupid, '') IN (SELECT hidden_groupId FROM hidden_chat_member WHERE hidden_groupId IS NOT NULL)) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number || '-' || m.is_encrypted)) WHERE displayName LIKE ? OR messageBody LIKE ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, Conversation>() {
      @Override
      public LimitOffsetDataSource<Conversation> create() {
        // Invalidation covers messages, group_table, contacts and hidden_chat_member.
        return new LimitOffsetDataSource<Conversation>(__db, _statement, false, true, "messages","group_table","contacts","hidden_chat_member") {
          @Override
          protected List<Conversation> convertRows(Cursor _cursor) {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerId");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
            final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
            final int _cursorIndexOfAttachmentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentPath");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
            final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryStatus");
            final int _cursorIndexOfUnseenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unseenCount");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "readStatus");
            final int _cursorIndexOfAttachmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentName");
            final int _cursorIndexOfTyping = CursorUtil.getColumnIndexOrThrow(_cursor, "typing");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final List<Conversation> _res = new ArrayList<Conversation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Conversation _item = new Conversation();
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.callerId = _cursor.isNull(_cursorIndexOfCallerId) ? null : _cursor.getString(_cursorIndexOfCallerId);
              _item.displayName = _cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName);
              _item.messageType = _cursor.isNull(_cursorIndexOfMessageType) ? null : _cursor.getString(_cursorIndexOfMessageType);
              _item.messageBody = _cursor.isNull(_cursorIndexOfMessageBody) ? null : _cursor.getString(_cursorIndexOfMessageBody);
              _item.direction = _cursor.getInt(_cursorIndexOfDirection);
              _item.attachmentPath = _cursor.isNull(_cursorIndexOfAttachmentPath) ? null : _cursor.getString(_cursorIndexOfAttachmentPath);
              _item.caption = _cursor.isNull(_cursorIndexOfCaption) ? null : _cursor.getString(_cursorIndexOfCaption);
              _item.encrypted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfEncrypted));
              _item.deliveryStatus = _cursor.getInt(_cursorIndexOfDeliveryStatus);
              _item.unseenCount = _cursor.getInt(_cursorIndexOfUnseenCount);
              _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              _item.ocid = _cursor.isNull(_cursorIndexOfOcid) ? null : _cursor.getString(_cursorIndexOfOcid);
              _item.readStatus = _cursor.getInt(_cursorIndexOfReadStatus);
              _item.attachmentName = _cursor.isNull(_cursorIndexOfAttachmentName) ? null : _cursor.getString(_cursorIndexOfAttachmentName);
              _item.typing = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfTyping));
              _item.members = _cursor.isNull(_cursorIndexOfMembers) ? null : _cursor.getString(_cursorIndexOfMembers);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ForwardItem> getForwardSingleItems(final String query) {
    // Joins two lists with UNION ALL: contacts whose processed_number appears in subscriber and
    // whose name or raw number matches, and groups with member = 1 whose name matches. It sorts by
    // name with NOCASE, which folds ASCII case only. Contacts get a null groupId; groups get a
    // null number and subtitle.
    final String _sql = "SELECT * FROM (SELECT NULL AS groupId, c.name AS name, c.processed_number AS number, c.processed_number AS subtitle FROM contacts c INNER JOIN subscriber s ON (c.processed_number = s.number) WHERE c.name LIKE ? OR c.number LIKE ? UNION ALL SELECT g.groupid AS groupId, g.groupname AS name, NULL AS number, NULL AS subtitle FROM group_table g WHERE g.member = 1 AND g.groupname LIKE ?) ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // query is bound three times, once for each LIKE in the SQL.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, ForwardItem>() {
      @Override
      public LimitOffsetDataSource<ForwardItem> create() {
        // Invalidated by contacts, subscriber or group_table, the three tables read; messages is
        // not involved.
        return new LimitOffsetDataSource<ForwardItem>(__db, _statement, false, true, "contacts","subscriber","group_table") {
          @Override
          protected List<ForwardItem> convertRows(Cursor _cursor) {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final List<ForwardItem> _res = new ArrayList<ForwardItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ForwardItem _item = new ForwardItem();
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.subtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ForwardItem> getForwardSingleItemsRecents(final String query) {
    // One entry per conversation that has messages, keyed by groupid or else by number, with the
    // encryption state merged. Entries are named by group name, contact name or number, filtered
    // with LIKE and ordered by the latest message date.
    final String _sql = "SELECT * FROM (SELECT NULLIF(m.groupid, '') AS groupId, COALESCE(g.groupname, c.name, m.number) AS name, m.number AS number, NULL AS subtitle, MAX(m.date) AS lastDate FROM messages m LEFT JOIN group_table g ON (m.groupid = g.groupid) LEFT JOIN contacts c ON (m.number = c.processed_number) GROUP BY IFNULL(NULLIF(m.groupid, ''), m.number)) WHERE name LIKE ? ORDER BY lastDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single LIKE placeholder, matched against the derived name only.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return new DataSource.Factory<Integer, ForwardItem>() {
      @Override
      public LimitOffsetDataSource<ForwardItem> create() {
        // Watches messages, contacts and group_table, so new messages reorder the recents.
        return new LimitOffsetDataSource<ForwardItem>(__db, _statement, false, true, "messages","contacts","group_table") {
          @Override
          protected List<ForwardItem> convertRows(Cursor _cursor) {
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final List<ForwardItem> _res = new ArrayList<ForwardItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ForwardItem _item = new ForwardItem();
              // groupId is already NULLIF'd in SQL, so single chats give null here.
              _item.groupId = _cursor.isNull(_cursorIndexOfGroupId) ? null : _cursor.getString(_cursorIndexOfGroupId);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.subtitle = _cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Updates the status of every row with this call id; status goes first to match SET before
  // WHERE.
  @Override
  public void updateDeliveryStatusByCallId(final String callId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryStatusByCallId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeliveryStatusByCallId.release(_stmt);
    }
  }

  // Updates every row that carries this queryId, in one statement.
  @Override
  public void updateDeliveryStatusByQueryId(final String queryId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryStatusByQueryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    _argIndex++;
    if (queryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queryId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeliveryStatusByQueryId.release(_stmt);
    }
  }

  // queryId is bound first because it belongs to SET. A null queryId clears query_id on the
  // matching rows.
  @Override
  public void updateQueryIdByCallId(final String callId, final String queryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQueryIdByCallId.acquire();
    int _argIndex = 1;
    if (queryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queryId);
    }
    _argIndex++;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQueryIdByCallId.release(_stmt);
    }
  }

  // Deletes all rows sharing this query id. A null id deletes nothing.
  @Override
  public void deleteByQueryId(final String queryId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByQueryId.acquire();
    int _argIndex = 1;
    if (queryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queryId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByQueryId.release(_stmt);
    }
  }

  // groupid of the first row with this call id. It is null when no row matches or when the stored
  // groupid is NULL, and '' for a single chat stored with an empty groupid.
  @Override
  public String getGroupIdByCallId(final String callId) {
    final String _sql = "SELECT groupid FROM messages WHERE callerid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * mime_type holds MimeType.toString(); an empty or unknown name (updateMessageContent binds any
   * string) reads as Text, as MimeTypeUtil.fromName does.
   */
  private static MimeType __MimeType_stringToEnum(final String _value) {
    // null, which the callers pass for SQL NULL, is handled like an empty string.
    if (_value == null || _value.isEmpty()) {
      return MimeType.Text;
    }
    // A linear scan over the constants, comparing toString(), the same form the write side stores.
    // It runs once for each row read.
    for (MimeType _type : MimeType.values()) {
      if (_type.toString().equals(_value)) {
        return _type;
      }
    }
    return MimeType.Text;
  }

  // Returns an empty list: this DAO names no converter instances that Room must supply, since
  // RoomBoolIntConverter and RoomDateTypeConverter are called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
