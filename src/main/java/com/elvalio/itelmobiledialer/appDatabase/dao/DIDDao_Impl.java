/*
 * Stores and reads DID rows in did_table, which deletes and updates match on did_id, through a
 * RoomDatabase. Statement adapters built in the constructor turn DID fields into bound parameters
 * for insert, delete and update. Two shared statements handle bulk delete and delete by id. Each
 * write runs in its own transaction that commits only once the step before
 * setTransactionSuccessful finishes. getAll maps every row into a new list, while
 * getUserDIDsCursor hands the raw cursor of the same query to the caller.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.DID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DIDDao_Impl implements DIDDao {
  /**
   * All adapters, shared statements and queries in this class run against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DID> __insertionAdapterOfDID;

  private final EntityDeletionOrUpdateAdapter<DID> __deletionAdapterOfDID;

  private final EntityDeletionOrUpdateAdapter<DID> __updateAdapterOfDID;

  /**
   * A reused compiled statement: acquire hands it out for one call, and release returns it for the
   * next.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DIDDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDID = new EntityInsertionAdapter<DID>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes insert act as an upsert: a row that conflicts on a unique column is
        // removed and the new one inserted.
        return "INSERT OR REPLACE INTO `did_table` (`did_id`,`didOwner`,`didNumber`,`forwardedNumber`,`expiredDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DID value) {
        if (value.didId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.didId);
        }
        if (value.didOwner == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.didOwner);
        }
        if (value.didNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.didNumber);
        }
        if (value.forwardedNumber == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.forwardedNumber);
        }
        if (value.expiredDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.expiredDate);
        }
      }
    };
    this.__deletionAdapterOfDID = new EntityDeletionOrUpdateAdapter<DID>(__db) {
      @Override
      public String createQuery() {
        // Matches on did_id only. A DID with a null didId deletes nothing, since did_id = NULL is
        // never true.
        return "DELETE FROM `did_table` WHERE `did_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DID value) {
        if (value.didId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.didId);
        }
      }
    };
    this.__updateAdapterOfDID = new EntityDeletionOrUpdateAdapter<DID>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint violation, and the exception leaves the
        // transaction uncommitted.
        return "UPDATE OR ABORT `did_table` SET `did_id` = ?,`didOwner` = ?,`didNumber` = ?,`forwardedNumber` = ?,`expiredDate` = ? WHERE `did_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DID value) {
        if (value.didId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.didId);
        }
        if (value.didOwner == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.didOwner);
        }
        if (value.didNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.didNumber);
        }
        if (value.forwardedNumber == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.forwardedNumber);
        }
        if (value.expiredDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.expiredDate);
        }
        // Slot 6 is the WHERE key and repeats did_id from slot 1, so an update rewrites the other
        // four columns of the row with that id.
        if (value.didId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.didId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM did_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same row selection as delete(DID), but it takes the id string directly and reports no
        // count.
        final String _query = "DELETE FROM did_table where did_id=?";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes; every DID field is bound as a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final DID did) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfDID.insertAndReturnId(did);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<DID> dids) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so an exception rolls back every earlier insert.
      // Ids are returned in list order.
      List<Long> _result = __insertionAdapterOfDID.insertAndReturnIdsList(dids);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DID did) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the count of removed rows, which is 0 when no row has this did_id.
      _total +=__deletionAdapterOfDID.handle(did);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DID did) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the count of changed rows. A result of 0 means no row had this did_id, and that is
      // not reported as an error.
      _total +=__updateAdapterOfDID.handle(did);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction begins and given back in finally after
    // endTransaction, whether the delete succeeds or fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so every row in did_table is removed; the affected count is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String did) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and did_id=NULL matches nothing, so the call then deletes no rows.
    if (did == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, did);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<DID> getAll() {
    final String _sql = "SELECT * from did_table";
    // The query has no parameters, so it reserves zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDidId = CursorUtil.getColumnIndexOrThrow(_cursor, "did_id");
      final int _cursorIndexOfDidOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "didOwner");
      final int _cursorIndexOfDidNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "didNumber");
      final int _cursorIndexOfForwardedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "forwardedNumber");
      final int _cursorIndexOfExpiredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredDate");
      // Capacity is set from the row count. An empty table gives an empty list, never null.
      final List<DID> _result = new ArrayList<DID>(_cursor.getCount());
      // moveToNext starts from before the first row, so each row is visited once.
      while(_cursor.moveToNext()) {
        final DID _item;
        _item = new DID();
        if (_cursor.isNull(_cursorIndexOfDidId)) {
          _item.didId = null;
        } else {
          _item.didId = _cursor.getString(_cursorIndexOfDidId);
        }
        if (_cursor.isNull(_cursorIndexOfDidOwner)) {
          _item.didOwner = null;
        } else {
          _item.didOwner = _cursor.getString(_cursorIndexOfDidOwner);
        }
        if (_cursor.isNull(_cursorIndexOfDidNumber)) {
          _item.didNumber = null;
        } else {
          _item.didNumber = _cursor.getString(_cursorIndexOfDidNumber);
        }
        if (_cursor.isNull(_cursorIndexOfForwardedNumber)) {
          _item.forwardedNumber = null;
        } else {
          _item.forwardedNumber = _cursor.getString(_cursorIndexOfForwardedNumber);
        }
        if (_cursor.isNull(_cursorIndexOfExpiredDate)) {
          _item.expiredDate = null;
        } else {
          _item.expiredDate = _cursor.getString(_cursorIndexOfExpiredDate);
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
  public Cursor getUserDIDsCursor() {
    final String _sql = "SELECT * from did_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Returned without closing, so the caller owns the cursor and must close it. Rows are not
    // mapped into DID objects.
    return __db.query(_statement);
  }
}
