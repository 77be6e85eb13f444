/*
 * Implements RateDao on Room for rate_table, whose rows carry an _id, country, operator and call
 * rate. Insert, delete and update go through entity adapters built once in the constructor, while
 * deleting all rows reuses one shared compiled statement. Every write runs inside its own
 * transaction. That transaction is committed only when the statement finishes and is ended in
 * finally, so an exception rolls it back. getAll copies the whole table into Rate objects, whereas
 * getRates hands back a live cursor over the same query.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.Rate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RateDao_Impl implements RateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Rate> __insertionAdapterOfRate;

  private final EntityDeletionOrUpdateAdapter<Rate> __deletionAdapterOfRate;

  private final EntityDeletionOrUpdateAdapter<Rate> __updateAdapterOfRate;

  // Compiled once and lent out per call. Each acquire must be paired with a release so later calls
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRates;

  public RateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRate = new EntityInsertionAdapter<Rate>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an _id of 0 to NULL and leaves other ids as they are: 0 becomes NULL and 7
        // stays 7. OR REPLACE then overwrites any row already holding a given id.
        return "INSERT OR REPLACE INTO `rate_table` (`_id`,`country`,`operator`,`call_rate`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rate value) {
        stmt.bindLong(1, value._id);
        if (value.country == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.country);
        }
        if (value.operator == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.operator);
        }
        if (value.callRate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.callRate);
        }
      }
    };
    this.__deletionAdapterOfRate = new EntityDeletionOrUpdateAdapter<Rate>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rate_table` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rate value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfRate = new EntityDeletionOrUpdateAdapter<Rate>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `rate_table` SET `_id` = ?,`country` = ?,`operator` = ?,`call_rate` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rate value) {
        stmt.bindLong(1, value._id);
        if (value.country == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.country);
        }
        if (value.operator == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.operator);
        }
        if (value.callRate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.callRate);
        }
        // The fifth parameter binds _id again for WHERE, so update finds the row by its current
        // _id and never changes it.
        stmt.bindLong(5, value._id);
      }
    };
    this.__preparedStmtOfDeleteAllRates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RATE_TABLE";
        return _query;
      }
    };
  }

  @Override
  public void deleteAllRates() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally after it ends, so it
    // returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRates.release(_stmt);
    }
  }

  @Override
  public List<Rate> getAll() {
    final String _sql = "SELECT * FROM RATE_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<Rate> _result = new ArrayList<Rate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Rate _item;
        _item = new Rate();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        // String columns are checked for NULL so that absent values stay null on the Rate instead
        // of being read as text.
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _item.operator = null;
        } else {
          _item.operator = _cursor.getString(_cursorIndexOfOperator);
        }
        if (_cursor.isNull(_cursorIndexOfCallRate)) {
          _item.callRate = null;
        } else {
          _item.callRate = _cursor.getString(_cursorIndexOfCallRate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so they run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getRates() {
    final String _sql = "SELECT * FROM RATE_TABLE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is returned open, so the caller owns it and must close it.
    return __db.query(_statement);
  }

  @Override
  public List<Long> insertAll(List<Rate> rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rates are written in one transaction, so a failure on any row rolls back the whole
      // list. The returned ids follow the list order.
      List<Long> _result = __insertionAdapterOfRate.insertAndReturnIdsList(rate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Rate rate) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, 0 if no row has this _id.
      _result += __deletionAdapterOfRate.handle(rate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Rate rate) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRate.insertAndReturnId(rate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Rate rate) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed. 0 means no row matched this _id.
      _result += __updateAdapterOfRate.handle(rate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed for these columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
