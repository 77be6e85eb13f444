/*
 * Stores RetryEntry records in the retry table and reads them back, treating callerid as the key
 * for deletes, updates and lookups. The constructor prepares insert, delete and update adapters
 * plus one reusable DELETE statement. The write methods run each statement in a transaction that
 * rolls back on failure. The query methods bind the caller ID, read through a cursor, and in
 * finally always close the cursor and release the statement. exact_retry_time is turned into a
 * long by RoomDateTypeConverter on write and converted back on read.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.RetryEntry;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RetryDao_Impl implements RetryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RetryEntry> __insertionAdapterOfRetryEntry;

  private final EntityDeletionOrUpdateAdapter<RetryEntry> __deletionAdapterOfRetryEntry;

  private final EntityDeletionOrUpdateAdapter<RetryEntry> __updateAdapterOfRetryEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRetryByCallerId;

  public RetryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRetryEntry = new EntityInsertionAdapter<RetryEntry>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts with an existing one is replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `retry` (`callerid`,`number`,`exact_retry_time`,`retry_time`,`retry_count`,`type`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetryEntry value) {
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
        final Long _tmp;
        // A null converter result is bound as SQL NULL, so an entry with no exact retry time is
        // still stored.
        _tmp = RoomDateTypeConverter.toLong(value.exactRetryTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // retryTime, retryCount and type are primitives, so they always bind as integers and never
        // as NULL.
        stmt.bindLong(4, value.retryTime);
        stmt.bindLong(5, value.retryCount);
        stmt.bindLong(6, value.type);
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
      }
    };
    this.__deletionAdapterOfRetryEntry = new EntityDeletionOrUpdateAdapter<RetryEntry>(__db) {
      @Override
      public String createQuery() {
        // Matches on callerid only. If callerId is null, the bound NULL never equals any row in
        // SQL, so nothing is deleted.
        return "DELETE FROM `retry` WHERE `callerid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetryEntry value) {
        if (value.callerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.callerId);
        }
      }
    };
    this.__updateAdapterOfRetryEntry = new EntityDeletionOrUpdateAdapter<RetryEntry>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 8 binds callerId again for the WHERE clause, so the row keeps its caller ID.
        // A null or unknown caller ID updates no rows.
        return "UPDATE OR ABORT `retry` SET `callerid` = ?,`number` = ?,`exact_retry_time` = ?,`retry_time` = ?,`retry_count` = ?,`type` = ?,`id` = ? WHERE `callerid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RetryEntry value) {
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
        final Long _tmp;
        _tmp = RoomDateTypeConverter.toLong(value.exactRetryTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.retryTime);
        stmt.bindLong(5, value.retryCount);
        stmt.bindLong(6, value.type);
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
        if (value.callerId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.callerId);
        }
      }
    };
    // This statement is compiled once and reused across calls. Each acquire must be paired with a
    // release, as deleteRetryByCallerId does in finally.
    this.__preparedStmtOfDeleteRetryByCallerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RETRY WHERE callerid=?";
        return _query;
      }
    };
  }

  /**
   * The list is empty even though RoomDateTypeConverter and RoomBoolIntConverter are used, because
   * they are called through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public boolean checkRetryExistsByCallerId(final String callerId) {
    // COUNT(*) yields a single row holding the number of matches, for example 0 or 1.
    // RoomBoolIntConverter maps that integer to the boolean returned.
    final String _sql = "SELECT COUNT(*) FROM RETRY WHERE callerid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (callerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, callerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        _tmp = _cursor.getInt(0);
        _result = RoomBoolIntConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteRetryByCallerId(final String callerId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound afresh on each call, before the transaction begins. It is
    // released after endTransaction so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRetryByCallerId.acquire();
    int _argIndex = 1;
    if (callerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callerId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 if the caller ID has no entry or is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRetryByCallerId.release(_stmt);
    }
  }

  @Override
  public List<RetryEntry> getAll() {
    // The table is written RETRY here but `retry` in the adapters; SQLite matches table names
    // without regard to case.
    final String _sql = "SELECT * FROM RETRY";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCallerId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfExactRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exact_retry_time");
      final int _cursorIndexOfRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_time");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized to the row count. An empty table gives an empty list.
      final List<RetryEntry> _result = new ArrayList<RetryEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RetryEntry _item;
        // Unlike Recharge, RetryEntry is built empty and then every column is assigned to its
        // field.
        _item = new RetryEntry();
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
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfExactRetryTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfExactRetryTime);
        }
        // A NULL column passes null to toDate, mirroring how a null time was stored by the
        // adapters.
        _item.exactRetryTime = RoomDateTypeConverter.toDate(_tmp);
        _item.retryTime = _cursor.getInt(_cursorIndexOfRetryTime);
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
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
  public int getRetryCountByCallerId(final String callerId) {
    // Reads retry_count from the first matching row. With no match the result is 0, so a missing
    // entry and a stored count of 0 look the same to the caller.
    final String _sql = "SELECT retry_count FROM RETRY WHERE callerid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (callerId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, callerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
  public List<Long> insertAll(final List<RetryEntry> rEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row ID per entry, in list order. Any failure rolls back the whole list.
      List<Long> _result = __insertionAdapterOfRetryEntry.insertAndReturnIdsList(rEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final RetryEntry rEntry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted by callerid, which is 0 if none matched.
      _total = __deletionAdapterOfRetryEntry.handle(rEntry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RetryEntry rEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ID of the row inserted or replaced.
      long _result = __insertionAdapterOfRetryEntry.insertAndReturnId(rEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RetryEntry rEntry) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when an entry with this callerid exists, otherwise 0.
      _total += __updateAdapterOfRetryEntry.handle(rEntry);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
