/*
 * Stores and reads location requests through Room. Each row holds an id, a phone number and an
 * expiry time, which RoomDateTypeConverter turns into a long for storage. The constructor builds
 * three statement adapters that bind entity fields to SQL. The insert, update and delete methods
 * each run one of these adapters inside their own transaction. expireTime and getAll read rows
 * through a cursor, which is closed and whose query is released in finally even when reading
 * throws. Update and delete find rows by number rather than by _id, so for those calls the number
 * acts as the row key.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.LocationRequest;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationRequestDao_Impl implements LocationRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocationRequest> __insertionAdapterOfLocationRequest;

  private final EntityDeletionOrUpdateAdapter<LocationRequest> __deletionAdapterOfLocationRequest;

  private final EntityDeletionOrUpdateAdapter<LocationRequest> __updateAdapterOfLocationRequest;

  public LocationRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationRequest = new EntityInsertionAdapter<LocationRequest>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint replaces the existing row
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `location_request_table` (`_id`,`number`,`location_request_expire_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationRequest value) {
        stmt.bindLong(1, value._id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        final Long _tmp;
        _tmp = RoomDateTypeConverter.toLong(value.locationRequestExpireTime);
        // A null result from the converter is stored as SQL NULL rather than as 0.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLocationRequest = new EntityDeletionOrUpdateAdapter<LocationRequest>(__db) {
      @Override
      public String createQuery() {
        // Every row with the entity's number is deleted, not only the one with its _id. A null
        // number binds NULL, and "= NULL" is never true in SQL, so nothing is deleted.
        return "DELETE FROM `location_request_table` WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationRequest value) {
        if (value.number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.number);
        }
      }
    };
    this.__updateAdapterOfLocationRequest = new EntityDeletionOrUpdateAdapter<LocationRequest>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement if it breaks a constraint. The fourth placeholder is the
        // WHERE value.
        return "UPDATE OR ABORT `location_request_table` SET `_id` = ?,`number` = ?,`location_request_expire_time` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationRequest value) {
        stmt.bindLong(1, value._id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        final Long _tmp;
        _tmp = RoomDateTypeConverter.toLong(value.locationRequestExpireTime);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // The WHERE value comes from the same field as column 2, so an update cannot change a
        // row's number; it only rewrites _id and the expiry time of the rows with that number.
        if (value.number == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.number);
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long expireTime(String number) {
    // SQLite table names are case-insensitive, so this reads the same table as the other queries.
    final String _sql = "SELECT location_request_expire_time FROM LOCATION_REQUEST_TABLE WHERE number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Returns 0 when no row has this number. If several rows match, only the first row's value
      // is used.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public List<LocationRequest> getAll() {
    final String _sql = "SELECT * FROM location_request_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfLocationRequestExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "location_request_expire_time");
      // The list is sized to the row count so it does not grow while rows are added.
      final List<LocationRequest> _result = new ArrayList<LocationRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationRequest _item;
        _item = new LocationRequest();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLocationRequestExpireTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLocationRequestExpireTime);
        }
        // The column is read as a nullable Long, so a NULL expiry reaches the converter as null
        // rather than as 0.
        _item.locationRequestExpireTime = RoomDateTypeConverter.toDate(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(final List<LocationRequest> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id for each input, in order. All inserts share one transaction, so if any
      // insert throws, setTransactionSuccessful is skipped and endTransaction rolls them all back.
      final List<Long> _result = __insertionAdapterOfLocationRequest.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final LocationRequest obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which may be more than one when several rows
      // share the number.
      _total +=__deletionAdapterOfLocationRequest.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final LocationRequest obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert replaces a conflicting row, the row id of the new row is returned.
      final long _result = __insertionAdapterOfLocationRequest.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LocationRequest obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The result is 0 when no row has the entity's number, and in that case nothing changes.
      _total +=__updateAdapterOfLocationRequest.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
