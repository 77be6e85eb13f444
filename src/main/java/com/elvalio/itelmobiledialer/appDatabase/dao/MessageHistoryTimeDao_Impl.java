/*
 * Keeps MessageHistoryTime records in message_history_time_table through the Room library. Dates
 * and the group flag are turned into numbers on write and back into objects on read. Three
 * statement adapters, built once in the constructor, hold the insert, delete and update SQL and
 * bind entity fields to their placeholders. Each write method wraps one adapter call in a
 * transaction on the shared RoomDatabase. Reads either build entity lists from a cursor that is
 * closed before returning, or hand an open Cursor to the caller, who must close it.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.MessageHistoryTime;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageHistoryTimeDao_Impl implements MessageHistoryTimeDao {
  private final RoomDatabase db;

  /**
   * Built once and reused for every insert. Its statement replaces any row that clashes with the
   * new one instead of failing.
   */
  private final EntityInsertionAdapter<MessageHistoryTime> __insertionAdapterOfMessageHistoryTime;

  private final EntityDeletionOrUpdateAdapter<MessageHistoryTime> __deletionAdapterOfMessageHistoryTime;

  private final EntityDeletionOrUpdateAdapter<MessageHistoryTime> __updateAdapterOfMessageHistoryTime;

  public MessageHistoryTimeDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Placeholders 1 to 5 follow the column order in the INSERT text. So bind must write id,
    // group_or_user, from_date, to_date and is_group_chat in exactly that order.
    this.__insertionAdapterOfMessageHistoryTime = new EntityInsertionAdapter<MessageHistoryTime>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message_history_time_table` (`id`,`group_or_user`,`from_date`,`to_date`,`is_group_chat`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageHistoryTime value) {
        stmt.bindLong(1, value.id);
        if (value.groupOrUser == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupOrUser);
        }
        final Long _tmp;
        // The converter gives a boxed Long that may be null, and a null is written as SQL NULL
        // rather than a number. to_date below follows the same rule.
        _tmp = RoomDateTypeConverter.toLong(value.fromDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = RoomDateTypeConverter.toLong(value.toDate);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final int _tmp_2;
        // The flag is always bound as a number, never NULL, because the converter returns a
        // primitive int.
        _tmp_2 = RoomBoolIntConverter.toInt(value.isGroupChat);
        stmt.bindLong(5, _tmp_2);
      }
    };
    // Rows are matched only by id, so the other fields of the passed entity play no part in the
    // delete.
    this.__deletionAdapterOfMessageHistoryTime = new EntityDeletionOrUpdateAdapter<MessageHistoryTime>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_history_time_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageHistoryTime value) {
        stmt.bindLong(1, value.id);
      }
    };
    // UPDATE OR ABORT makes a constraint clash abort the statement instead of replacing rows.
    // Placeholder 6 is the WHERE id, bound after the five SET values, so the same id is both
    // written and matched.
    this.__updateAdapterOfMessageHistoryTime = new EntityDeletionOrUpdateAdapter<MessageHistoryTime>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `message_history_time_table` SET `id` = ?,`group_or_user` = ?,`from_date` = ?,`to_date` = ?,`is_group_chat` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageHistoryTime value) {
        stmt.bindLong(1, value.id);
        if (value.groupOrUser == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupOrUser);
        }
        final Long _tmp;
        _tmp = RoomDateTypeConverter.toLong(value.fromDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = RoomDateTypeConverter.toLong(value.toDate);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = RoomBoolIntConverter.toInt(value.isGroupChat);
        stmt.bindLong(5, _tmp_2);
        stmt.bindLong(6, value.id);
      }
    };
  }

  @Override
  public long insert(final MessageHistoryTime messageStatus) {
    // Refuses to run this blocking write inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. If an exception skips
      // setTransactionSuccessful, endTransaction rolls the insert back.
      long _result = __insertionAdapterOfMessageHistoryTime.insertAndReturnId(messageStatus);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<MessageHistoryTime> arrayList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows share one transaction, so a failure on any element rolls back the whole list. The
      // ids come back in the list's order.
      List<Long> _result = __insertionAdapterOfMessageHistoryTime.insertAndReturnIdsList(arrayList);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(final MessageHistoryTime messageStatus) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the DELETE removed, which is 0 when no row has that id.
      _total += __deletionAdapterOfMessageHistoryTime.handle(messageStatus);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final MessageHistoryTime messageStatus) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = 0;
      // The count is 0 when no row has the entity's id, so a caller can tell an update that
      // matched nothing.
      _total += __updateAdapterOfMessageHistoryTime.handle(messageStatus);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<MessageHistoryTime> getAll() {
    final String _sql = "SELECT * FROM MESSAGE_HISTORY_TIME_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are found by name, so a result lacking one of them throws here instead of reading
      // the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupOrUser = CursorUtil.getColumnIndexOrThrow(_cursor, "group_or_user");
      final int _cursorIndexOfFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
      final int _cursorIndexOfToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
      final int _cursorIndexOfIsGroupChat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group_chat");
      // The list is sized up front from the cursor's row count.
      final List<MessageHistoryTime> _result = new ArrayList<MessageHistoryTime>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageHistoryTime _item;
        _item = new MessageHistoryTime();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfGroupOrUser)) {
          _item.groupOrUser = null;
        } else {
          _item.groupOrUser = _cursor.getString(_cursorIndexOfGroupOrUser);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFromDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFromDate);
        }
        // A NULL column reaches the converter as a null Long; to_date below is read the same way.
        _item.fromDate = RoomDateTypeConverter.toDate(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfToDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfToDate);
        }
        _item.toDate = RoomDateTypeConverter.toDate(_tmp_1);
        final boolean _tmp_2;
        // The stored int goes back through the converter to become the boolean flag.
        _tmp_2 = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsGroupChat));
        _item.isGroupChat = _tmp_2;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllGroupOrNumber() {
    // DISTINCT collapses repeats, so each key, NULL included, appears at most once. A NULL key
    // comes back as a null list entry.
    final String _sql = "SELECT DISTINCT group_or_user FROM MESSAGE_HISTORY_TIME_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getTimeLineItemByUserOrGroupID(final String groupOrUser) {
    // Binding null makes the test group_or_user = NULL, which is never true in SQL, so a null
    // argument yields an empty cursor.
    final String _sql = "SELECT * FROM MESSAGE_HISTORY_TIME_TABLE WHERE group_or_user=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupOrUser == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupOrUser);
    }
    // The open cursor goes to the caller, who must close it.
    return db.query(_statement);
  }

  @Override
  public Cursor getTimeLineItemOrderByUserOrGroupIDAndStartDate(final List<String> groupOrUsers) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM MESSAGE_HISTORY_TIME_TABLE WHERE group_or_user IN (");
    final int _inputSize = groupOrUsers.size();
    // For ["a","b"] this writes "?,?", and the loop below binds "a" to 1 and "b" to 2. An empty
    // list gives IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Sorting by key first and from_date second keeps each key's rows together, in ascending
    // stored from_date order.
    _stringBuilder.append(") ORDER BY group_or_user, from_date");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : groupOrUsers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The caller owns the returned cursor and must close it.
    return db.query(_statement);
  }

  @Override
  public void deleteSelectedTimeLineEntries(final List<String> groupOrUsers) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM MESSAGE_HISTORY_TIME_TABLE WHERE group_or_user IN (");
    final int _inputSize = groupOrUsers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction starts; only its execution runs
    // inside it.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : groupOrUsers) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      // The number of deleted rows is discarded, so callers cannot tell how many entries went.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Reports no converter classes to supply, because the converters above are reached through
   * static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
