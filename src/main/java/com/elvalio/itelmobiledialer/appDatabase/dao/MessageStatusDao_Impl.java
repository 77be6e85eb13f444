/*
 * Keeps rows of _id, callerid, number, delivery_time and seen_time in message_status_table through
 * the Room library. Deletes and updates find their row by the pair of callerid and number, not by
 * _id. Insert, delete and update go through statement adapters built once in the constructor, each
 * call wrapped in a transaction on the shared RoomDatabase. Reads return a single entity, a list,
 * a count or a LiveData list that refreshes when the table changes. Two reporting queries join
 * this table with GROUP_MESSAGE_ELIGIBLE_TABLE, one also with MESSAGES, and return raw cursors the
 * caller must close.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageStatusDao_Impl implements MessageStatusDao {
  private final RoomDatabase db;

  /**
   * Reused for every insert; its INSERT OR REPLACE lets a row that clashes on a unique key replace
   * the stored one.
   */
  private final EntityInsertionAdapter<MessageStatus> __insertionAdapterOfMessageStatus;

  private final EntityDeletionOrUpdateAdapter<MessageStatus> __deletionAdapterOfMessageStatus;

  private final EntityDeletionOrUpdateAdapter<MessageStatus> __updateAdapterOfMessageStatus;

  public MessageStatusDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMessageStatus = new EntityInsertionAdapter<MessageStatus>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 match the column list in order, so bind must keep the same sequence.
        return "INSERT OR REPLACE INTO `message_status_table` (`_id`,`callerid`,`number`,`delivery_time`,`seen_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageStatus value) {
        stmt.bindLong(1, value._id);
        if (value.callerId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callerId);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        // deliveryTime and seenTime are primitive longs, so they are always bound as numbers and
        // never as NULL.
        stmt.bindLong(4, value.deliveryTime);
        stmt.bindLong(5, value.seenTime);
      }
    };
    this.__deletionAdapterOfMessageStatus = new EntityDeletionOrUpdateAdapter<MessageStatus>(__db) {
      @Override
      public String createQuery() {
        // Matching is on callerid and number rather than _id. A null in either binds NULL, and a
        // test against NULL never holds, so such an entity deletes nothing.
        return "DELETE FROM `message_status_table` WHERE `callerid` = ? AND `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageStatus value) {
        if (value.callerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.callerId);
        }
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
      }
    };
    this.__updateAdapterOfMessageStatus = new EntityDeletionOrUpdateAdapter<MessageStatus>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 are the new values, and 6 and 7 repeat callerid and number for the
        // WHERE. An update can therefore change _id and the two times, but never move a row to
        // another callerid or number.
        return "UPDATE OR ABORT `message_status_table` SET `_id` = ?,`callerid` = ?,`number` = ?,`delivery_time` = ?,`seen_time` = ? WHERE `callerid` = ? AND `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageStatus value) {
        stmt.bindLong(1, value._id);
        if (value.callerId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callerId);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        stmt.bindLong(4, value.deliveryTime);
        stmt.bindLong(5, value.seenTime);
        if (value.callerId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.callerId);
        }
        if (value.number == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.number);
        }
      }
    };
  }

  @Override
  public long insert(final MessageStatus messageStatus) {
    // Refuses to run this blocking write inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the new row id. An exception before setTransactionSuccessful makes endTransaction
      // roll the insert back.
      long _result = __insertionAdapterOfMessageStatus.insertAndReturnId(messageStatus);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<MessageStatus> arrayList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one failing row undoes all of them. The ids
      // come back in list order.
      List<Long> _result = __insertionAdapterOfMessageStatus.insertAndReturnIdsList(arrayList);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(final MessageStatus messageStatus) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // The count covers every row carrying that callerid and number, and is 0 when none match.
      _total += __deletionAdapterOfMessageStatus.handle(messageStatus);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final MessageStatus messageStatus) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // As with delete, the count is every row matched by callerid and number, and 0 tells the
      // caller nothing was updated.
      _total += __updateAdapterOfMessageStatus.handle(messageStatus);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<MessageStatus> getAll() {
    final String _sql = "SELECT * FROM MESSAGE_STATUS_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Looking columns up by name means a missing column throws instead of shifting the reads.
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_time");
      final List<MessageStatus> _result = new ArrayList<MessageStatus>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageStatus _item;
        _item = new MessageStatus();
        // _id is read with getInt, while the adapters write it with bindLong.
        _item._id = _cursor.getInt(_cursorIndexOf_id);
        if (_cursor.isNull(_cursorIndexOfCallerId)) {
          _item.callerId = null;
        } else {
          _item.callerId = _cursor.getString(_cursorIndexOfCallerId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        _item.seenTime = _cursor.getLong(_cursorIndexOfSeenTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if a read fails.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageStatus getMessageStatusByCallerIdAndNumber(final String callerId, final String number) {
    // LIMIT 1 keeps only the first match. When nothing matches, moveToFirst fails and the method
    // returns null rather than an empty entity.
    final String _sql = "SELECT * FROM message_status_table where callerid = ? AND number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (callerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callerId);
    }
    // Both parameters must be bound before the query runs. A null for either matches no row,
    // because callerid = NULL is never true.
    _argIndex = 2;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_time");
      final MessageStatus _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageStatus();
        _result._id = _cursor.getInt(_cursorIndexOf_id);
        if (_cursor.isNull(_cursorIndexOfCallerId)) {
          _result.callerId = null;
        } else {
          _result.callerId = _cursor.getString(_cursorIndexOfCallerId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _result.number = null;
        } else {
          _result.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
        _result.seenTime = _cursor.getLong(_cursorIndexOfSeenTime);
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
  public LiveData<List<MessageStatus>> getMessageStatusesByCallerId(final String callerid) {
    final String _sql = "SELECT * FROM MESSAGE_STATUS_TABLE WHERE callerid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callerid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callerid);
    }
    // The LiveData reruns the Callable whenever MESSAGE_STATUS_TABLE is invalidated while it is
    // observed. The false flag runs each query outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"MESSAGE_STATUS_TABLE"}, false, new Callable<List<MessageStatus>>() {
      @Override
      public List<MessageStatus> call() throws Exception {
        // The same bound statement serves every rerun, so only the cursor is closed per run.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
          final int _cursorIndexOfSeenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seen_time");
          final List<MessageStatus> _result = new ArrayList<MessageStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageStatus _item;
            _item = new MessageStatus();
            _item._id = _cursor.getInt(_cursorIndexOf_id);
            if (_cursor.isNull(_cursorIndexOfCallerId)) {
              _item.callerId = null;
            } else {
              _item.callerId = _cursor.getString(_cursorIndexOfCallerId);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.number = null;
            } else {
              _item.number = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.deliveryTime = _cursor.getLong(_cursorIndexOfDeliveryTime);
            _item.seenTime = _cursor.getLong(_cursorIndexOfSeenTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released here rather than after a query, because it must outlive every
        // run of call.
        _statement.release();
      }
    });
  }

  @Override
  public int getMessageDeliverCountByCallerId(final String callerId) {
    // Counts rows where either time is set. For rows with (seen, delivery) of (0,5), (7,0) and
    // (0,0), the count is 2.
    final String _sql = "SELECT COUNT(*) FROM MESSAGE_STATUS_TABLE WHERE callerid = ? AND (seen_time > 0 OR delivery_time > 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callerId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only covers an unexpected empty cursor.
      if(_cursor.moveToFirst()) {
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
  public int getMessageSeenCountByCallerId(final String callerId) {
    // Only seen_time counts here. For the same rows (0,5), (7,0) and (0,0), the result is 1, so
    // this never exceeds the delivered count above.
    final String _sql = "SELECT COUNT(*) FROM MESSAGE_STATUS_TABLE WHERE callerid = ? AND seen_time > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callerId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
  public Cursor lastMessageSeenDeliveryCountWithGroupMemberCount() {
    // q1 picks, for each groupid in MESSAGES, the callerid of the row with the largest date.
    // SQLite takes a bare column from the row that gave MAX. q2 groups status rows by callerid,
    // adding eligibleCount from the eligible table (NULL when none matches) and counting nonzero
    // seen and delivery times. The inner join keeps only the q1 callers with status rows. For
    // example, seen_time values 5, 0, 9 and delivery_time values 5, 4, 9 give seenCount 2 and
    // deliveryCount 3.
    final String _sql = "SELECT q1.callerid, q2.eligibleCount, q2.seenCount, q2.deliveryCount FROM "
            + "(SELECT gmt.callerid AS callerid, Max(gmt.date) AS date FROM MESSAGES gmt "
            + "GROUP BY gmt.groupid) AS q1  INNER JOIN "
            + "(SELECT st.callerid AS callerid,et.eligibleCount AS eligibleCount, "
            + "SUM(CASE WHEN st.seen_time<>0 THEN 1 ELSE 0 END) AS seenCount, "
            + "SUM(CASE WHEN st.delivery_time<>0 THEN 1 ELSE 0 END) AS deliveryCount "
            + "FROM MESSAGE_STATUS_TABLE st LEFT JOIN GROUP_MESSAGE_ELIGIBLE_TABLE et  ON st.callerid=et.callerid "
            + "GROUP BY st.callerid) AS q2 ON q1.callerid = q2.callerid";
    // No arguments are bound, and the caller must close the returned cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.query(_statement);
  }

  @Override
  public Cursor seenDeliveryCountWithGroupMemberCount(final String groupid) {
    // The WHERE on et.groupid drops status rows without a matching eligible row, since their et
    // columns are NULL. Sums then count only the given group's callers. Here <>0 also counts
    // negative times, which the > 0 tests in the count methods skip.
    final String _sql = "SELECT st.callerid AS callerid,et.eligibleCount AS eligibleCount, "
            + "SUM(CASE WHEN st.seen_time<>0 THEN 1 ELSE 0 END) AS seenCount, "
            + "SUM(CASE WHEN st.delivery_time<>0 THEN 1 ELSE 0 END) AS deliveryCount "
            + "FROM MESSAGE_STATUS_TABLE st "
            + "LEFT JOIN GROUP_MESSAGE_ELIGIBLE_TABLE et  ON st.callerid=et.callerid  "
            + "WHERE et.groupid=? group by st.callerid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupid binds NULL, and et.groupid = NULL never holds, so the cursor is empty.
    if (groupid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupid);
    }
    // The cursor is handed back open, and the caller must close it.
    return db.query(_statement);
  }

  /**
   * Reports no converter classes to supply, since every column maps straight to a String, int or
   * long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
