/*
 * Maps WorkingTime objects to and from rows of the working_time table through Room helpers built
 * on the RoomDatabase passed to the constructor. Each write runs in its own transaction that
 * commits only when no exception was thrown. Entity delete and update match rows by id. On insert,
 * an id of 0 is turned into NULL. Reads come through a LiveData that rebuilds each object with its
 * constructor and then sets id separately, because the constructor does not take it.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the working_time table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkingTimeDao_Impl implements WorkingTimeDao {
  private final RoomDatabase __db;

  // Writes nine columns. OR REPLACE swaps out any row that clashes on a unique or primary key
  // instead of failing.
  private final EntityInsertionAdapter<WorkingTime> __insertionAdapterOfWorkingTime;

  private final EntityDeletionOrUpdateAdapter<WorkingTime> __deletionAdapterOfWorkingTime;

  private final EntityDeletionOrUpdateAdapter<WorkingTime> __updateAdapterOfWorkingTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WorkingTimeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkingTime = new EntityInsertionAdapter<WorkingTime>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. Binding 0 stores NULL in id and binding 7
        // stores 7, so objects left at id 0 take whatever the table assigns for a NULL id instead
        // of all writing 0.
        return "INSERT OR REPLACE INTO `working_time` (`workingTimeId`,`slot`,`time_zone`,`name`,`start_time`,`end_time`,`is24x7`,`offset`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkingTime value) {
        // Positions follow the column list: 1 workingTimeId, 2 slot, 3 time_zone, 4 name, 5
        // start_time, 6 end_time, 7 is24x7, 8 offset, 9 id. Text fields may be null and are bound
        // as NULL.
        stmt.bindLong(1, value.getWorkingTimeId());
        if (value.getSlot() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlot());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimeZone());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getEndTime());
        // The value from is24x7() is bound as a number and read back with getInt.
        stmt.bindLong(7, value.is24x7());
        stmt.bindLong(8, value.getOffset());
        stmt.bindLong(9, value.getId());
      }
    };
    // Matches on id alone, so the other fields of the passed object are ignored.
    this.__deletionAdapterOfWorkingTime = new EntityDeletionOrUpdateAdapter<WorkingTime>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `working_time` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkingTime value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWorkingTime = new EntityDeletionOrUpdateAdapter<WorkingTime>(__db) {
      @Override
      public String createQuery() {
        // Unlike insert, this binds id as it is, with no nullif, and id appears in both SET and
        // WHERE.
        return "UPDATE OR ABORT `working_time` SET `workingTimeId` = ?,`slot` = ?,`time_zone` = ?,`name` = ?,`start_time` = ?,`end_time` = ?,`is24x7` = ?,`offset` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkingTime value) {
        stmt.bindLong(1, value.getWorkingTimeId());
        if (value.getSlot() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSlot());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTimeZone());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getEndTime());
        stmt.bindLong(7, value.is24x7());
        stmt.bindLong(8, value.getOffset());
        stmt.bindLong(9, value.getId());
        // Position 10 is the WHERE key and gets the same id as position 9, so the row keeps its
        // id. An object with id 0 matches only a row stored with id 0.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the table in one statement. The LiveData of getWorkingTime then requeries and
        // emits an empty list.
        final String _query = "DELETE FROM working_time";
        return _query;
      }
    };
  }

  @Override
  public long insert(final WorkingTime item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row, which is useful when id was sent as NULL.
      // The commit flag after it is reached only if nothing threw.
      final long _result = __insertionAdapterOfWorkingTime.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<WorkingTime> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so an exception leaves none of them written. The returned
      // ids follow the list order.
      final List<Long> _result = __insertionAdapterOfWorkingTime.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final WorkingTime item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when no row has the item's id.
      _total += __deletionAdapterOfWorkingTime.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final WorkingTime item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed; 0 means no stored row has this id.
      _total += __updateAdapterOfWorkingTime.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<WorkingTime>> getWorkingTime() {
    final String _sql = "SELECT * FROM working_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns call() on its query executor after writes to working_time while observers are
    // active. The false argument means no transaction wraps the read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"working_time"}, false, new Callable<List<WorkingTime>>() {
      @Override
      public List<WorkingTime> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookups use the table's column names, such as time_zone, start_time and end_time,
          // which differ from the accessor names. A missing column throws.
          final int _cursorIndexOfWorkingTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "workingTimeId");
          final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "time_zone");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStarttime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndtime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfIs24x7 = CursorUtil.getColumnIndexOrThrow(_cursor, "is24x7");
          final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<WorkingTime> _result = new ArrayList<WorkingTime>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Numeric columns are read directly. Only slot, time_zone and name are checked for
            // NULL.
            final int _tmpWorkingTimeId = _cursor.getInt(_cursorIndexOfWorkingTimeId);
            final String _tmpSlot = _cursor.isNull(_cursorIndexOfSlot) ? null : _cursor.getString(_cursorIndexOfSlot);
            final String _tmpTimeZone = _cursor.isNull(_cursorIndexOfTimezone) ? null : _cursor.getString(_cursorIndexOfTimezone);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStarttime);
            final long _tmpEndTime = _cursor.getLong(_cursorIndexOfEndtime);
            final int _tmpIs24x7 = _cursor.getInt(_cursorIndexOfIs24x7);
            final int _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
            final WorkingTime _item = new WorkingTime(_tmpWorkingTimeId, _tmpSlot, _tmpTimeZone, _tmpName, _tmpStartTime, _tmpEndTime, _tmpIs24x7, _tmpOffset);
            // The constructor takes every column except id, so id is set here. Without this step,
            // loaded objects would lack the stored id that delete and update match on.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun of call() uses the pooled statement, so it is released only when this
        // callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction,
    // so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // All fields are strings or integers bound directly, so the list of type converters is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
