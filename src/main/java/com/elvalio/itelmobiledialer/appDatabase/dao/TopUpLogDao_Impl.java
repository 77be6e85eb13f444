/*
 * Implements TopUpLogDao with Room over the topuplog table, where each row stores a top-up id,
 * number, amount, status and date. The entity adapters built in the constructor bind TopUpLog
 * fields for insert, delete and full update. The Date is converted through RoomDateTypeConverter
 * in both directions. A shared statement changes the status of every row with a given top-up id.
 * Writes run in a transaction that is committed only on success; reads map rows into TopUpLog
 * objects, collect top-up ids, or return an open cursor.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.TopUpLog;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class TopUpLogDao_Impl implements TopUpLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TopUpLog> __insertionAdapterOfTopUpLog;

  private final EntityDeletionOrUpdateAdapter<TopUpLog> __deletionAdapterOfTopUpLog;

  private final EntityDeletionOrUpdateAdapter<TopUpLog> __updateAdapterOfTopUpLog;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTopUpLog;

  public TopUpLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopUpLog = new EntityInsertionAdapter<TopUpLog>(__db) {
      @Override
      public String createQuery() {
        // As in the other insert adapters, nullif turns an _id of 0 into NULL, and OR REPLACE
        // replaces a row that clashes on a unique constraint.
        return "INSERT OR REPLACE INTO `topuplog` (`_id`,`topupid`,`number`,`amount`,`status`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopUpLog value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.topUpId);
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        if (value.amount == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.amount);
        }
        stmt.bindLong(5, value.status);
        final Long _tmp;
        // The Date is stored as the Long from RoomDateTypeConverter.toLong, and the column gets
        // NULL when that Long is null.
        _tmp = RoomDateTypeConverter.toLong(value.date);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTopUpLog = new EntityDeletionOrUpdateAdapter<TopUpLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `topuplog` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopUpLog value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfTopUpLog = new EntityDeletionOrUpdateAdapter<TopUpLog>(__db) {
      @Override
      public String createQuery() {
        // _id appears twice, with parameter 1 setting it and parameter 7 selecting the row by it,
        // so the seven bindings below must keep this order.
        return "UPDATE OR ABORT `topuplog` SET `_id` = ?,`topupid` = ?,`number` = ?,`amount` = ?,`status` = ?,`date` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopUpLog value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.topUpId);
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        if (value.amount == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.amount);
        }
        stmt.bindLong(5, value.status);
        final Long _tmp;
        _tmp = RoomDateTypeConverter.toLong(value.date);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        stmt.bindLong(7, value._id);
      }
    };
    this.__preparedStmtOfUpdateTopUpLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on topupid, not _id, so every log row with that top-up id gets the new status.
        final String _query = "UPDATE TOPUPLOG SET status=? WHERE topupid=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(List<TopUpLog> topUpLog) {
    __db.assertNotSuspendingTransaction();
    // If the batch insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back the whole list, so none of it is kept.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTopUpLog.insertAndReturnIdsList(topUpLog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(TopUpLog topUpLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted by _id, 0 if none matched.
      _total +=__deletionAdapterOfTopUpLog.handle(topUpLog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(TopUpLog topUpLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTopUpLog.insertAndReturnId(topUpLog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TopUpLog topUpLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Count of rows the UPDATE changed, 0 when no row has the entity's _id.
      _total +=__updateAdapterOfTopUpLog.handle(topUpLog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTopUpLog(int topUpId, int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTopUpLog.acquire();
    int _argIndex = 1;
    // status is parameter 1 and topUpId is parameter 2, following the placeholder order in the SQL
    // even though the method takes them in the opposite order; swapping them would match on the
    // status value.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, topUpId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, inside finally, so it is
      // returned even when the update throws.
      __preparedStmtOfUpdateTopUpLog.release(_stmt);
    }
  }

  @Override
  public Cursor getTopUpLogs() {
    // Rows come sorted by the stored date value, largest first, and NULL dates come last under
    // DESC in SQLite; the caller must close the returned cursor.
    final String _sql = "SELECT * FROM TOPUPLOG ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public int[] getPendingTopUpID() {
    // Keeps rows whose status is 2 or 3. There is no ORDER BY, so the ids come back in whatever
    // order SQLite produces.
    final String _sql = "SELECT topupid FROM TOPUPLOG WHERE status=2 OR status=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count, so three matching rows give length 3, and it is
      // filled in cursor order; a top-up id held by several matching rows appears once per row.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _item;
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TopUpLog> getAll() {
    final String _sql = "SELECT * FROM TOPUPLOG";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopUpId = CursorUtil.getColumnIndexOrThrow(_cursor, "topupid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<TopUpLog> _result = new ArrayList<TopUpLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopUpLog _item;
        final int _tmpTopUpId;
        _tmpTopUpId = _cursor.getInt(_cursorIndexOfTopUpId);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        final String _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Date _tmpDate;
        final Long _tmp;
        // A NULL date becomes a null Long before conversion, so RoomDateTypeConverter.toDate
        // receives null rather than 0.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = RoomDateTypeConverter.toDate(_tmp);
        // The constructor takes no _id, so the key is set on the object afterwards.
        _item = new TopUpLog(_tmpTopUpId,_tmpNumber,_tmpAmount,_tmpStatus,_tmpDate);
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are freed on every path, including when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
