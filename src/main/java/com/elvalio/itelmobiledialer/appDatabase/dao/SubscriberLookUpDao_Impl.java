/*
 * Implements SubscriberLookUpDao with Room over the subscriber_lookup_table table, whose rows hold
 * an _id, a number and a lookup key. The constructor builds three entity adapters once, and they
 * turn SubscriberLookUp objects into bound INSERT, DELETE and UPDATE statements. Two shared
 * statements handle the bulk deletes. Each write runs inside a transaction on the same
 * RoomDatabase and is committed only if no exception comes first. The two reads bind a pooled
 * RoomSQLiteQuery and either read one count or hand an open cursor to the caller.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.SubscriberLookUp;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import java.util.Collections;
import java.util.List;

public final class SubscriberLookUpDao_Impl implements SubscriberLookUpDao {
  /**
   * Database shared by every adapter and query in this class; all transactions begin and end on
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriberLookUp> __insertionAdapterOfSubscriberLookUp;

  private final EntityDeletionOrUpdateAdapter<SubscriberLookUp> __deletionAdapterOfSubscriberLookUp;

  private final EntityDeletionOrUpdateAdapter<SubscriberLookUp> __updateAdapterOfSubscriberLookUp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubscribers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscriberLookup;

  public SubscriberLookUpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriberLookUp = new EntityInsertionAdapter<SubscriberLookUp>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, while an _id of, say, 7 is written as 7; OR
        // REPLACE replaces a row that conflicts on a unique constraint instead of failing.
        return "INSERT OR REPLACE INTO `subscriber_lookup_table` (`_id`,`number`,`lookup_key`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriberLookUp value) {
        // Parameters are bound by position, 1 to 3, in the same order as the column list in the
        // query, and null strings are bound as SQL NULL.
        stmt.bindLong(1, value._id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        if (value.lookUpKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lookUpKey);
        }
      }
    };
    this.__deletionAdapterOfSubscriberLookUp = new EntityDeletionOrUpdateAdapter<SubscriberLookUp>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subscriber_lookup_table` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriberLookUp value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfSubscriberLookUp = new EntityDeletionOrUpdateAdapter<SubscriberLookUp>(__db) {
      @Override
      public String createQuery() {
        // _id is bound twice, as the new value and in the WHERE clause, so the row is found by its
        // current key; OR ABORT stops the statement on a constraint violation.
        return "UPDATE OR ABORT `subscriber_lookup_table` SET `_id` = ?,`number` = ?,`lookup_key` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriberLookUp value) {
        stmt.bindLong(1, value._id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        if (value.lookUpKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lookUpKey);
        }
        stmt.bindLong(4, value._id);
      }
    };
    this.__preparedStmtOfDeleteAllSubscribers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The upper-case name refers to the same table the adapters use, since SQLite table names
        // are not case-sensitive.
        final String _query = "DELETE FROM SUBSCRIBER_LOOKUP_TABLE";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubscriberLookup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by the number column; the lookup key plays no part here.
        final String _query = "DELETE FROM SUBSCRIBER_LOOKUP_TABLE WHERE number=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(List<SubscriberLookUp> subscriberLookUp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the order of the input list. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfSubscriberLookUp.insertAndReturnIdsList(subscriberLookUp);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(SubscriberLookUp subscriberLookUp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the DELETE removed, 0 when no row has this _id, and that
      // count is the result.
      _total +=__deletionAdapterOfSubscriberLookUp.handle(subscriberLookUp);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(SubscriberLookUp subscriberLookUp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSubscriberLookUp.insertAndReturnId(subscriberLookUp);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(SubscriberLookUp subscriberLookUp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Rows changed by the UPDATE, or 0 when the entity's _id matches no row.
      _total +=__updateAdapterOfSubscriberLookUp.handle(subscriberLookUp);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSubscribers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it can be reused by the next call even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubscribers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubscribers.release(_stmt);
    }
  }

  @Override
  public void deleteSubscriberLookup(String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscriberLookup.acquire();
    int _argIndex = 1;
    // A null number binds NULL, and number=NULL matches no row in SQL, so nothing is deleted.
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubscriberLookup.release(_stmt);
    }
  }

  @Override
  public boolean checkIfSubscriberLookExists(String lookupKey) {
    final String _sql = "SELECT COUNT(*) FROM SUBSCRIBER_LOOKUP_TABLE WHERE lookup_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null key the comparison lookup_key=NULL matches nothing, so the count is 0.
    if (lookupKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lookupKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // COUNT(*) yields one row. Its value, for example 2 for two rows with this key, goes through
      // RoomBoolIntConverter.toBoolean to become the result.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = RoomBoolIntConverter.toBoolean(_tmp);
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released back to Room's pool on every path,
      // including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getSubscriberLookUpCursor() {
    final String _sql = "SELECT * FROM SUBSCRIBER_LOOKUP_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is returned open, and the caller must close it.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
