/*
 * Stores and reads call-history rows of the `log` table through Room, on the RoomDatabase passed
 * to the constructor. The constructor builds several objects once and keeps them in final fields
 * for every later call: an insert-or-replace adapter, a delete-by-key adapter, a full-row update
 * adapter and seven shared single-statement writers. Each write binds its arguments, runs inside a
 * transaction that commits only if no exception escapes, and then hands its pooled statement back.
 * Deleting by call id, by row id or all rows only sets is_deleted to 1. Every read except
 * isCallIDPresentInAllCallList keeps only is_deleted = 0 rows. Plain reads block the caller and
 * map cursor columns into objects, while the LiveData and paging reads keep their bound query
 * alive and rerun it whenever Room reports a write to the tables they name.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;

import app.calllog.ui.CallLogEntry;
import dashboard.shortcut.calls.FrequentCallItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CallLogDao with SQL bound by hand. Every column name, parameter position and cursor
 * index below has to agree with the `log` table and with the CallLog, CallLogEntry and
 * FrequentCallItem fields. Adding a column therefore means changing, together, the insert SQL and
 * the update SQL, both bind methods and every row mapper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDao_Impl implements CallLogDao {
  // The one database handle behind every transaction, one-off query, LiveData invalidation tracker
  // and paging source. Every adapter and shared statement in this class is bound to it.
  private final RoomDatabase __db;

  // Turns a CallLog into an INSERT OR REPLACE over all fourteen columns. insert and insertAll both
  // go through it and return the SQLite row ids it produces.
  private final EntityInsertionAdapter<CallLog> __insertionAdapterOfCallLog;

  // Removes the row whose _id equals the entity's _id for real, instead of flagging is_deleted. No
  // other field of the CallLog passed in has any effect.
  private final EntityDeletionOrUpdateAdapter<CallLog> __deletionAdapterOfCallLog;

  // Rewrites all fourteen columns of the row matched by the entity's current _id. The key is bound
  // twice, once as a SET value and once in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CallLog> __updateAdapterOfCallLog;

  // Reusable statement that sets type and duration on every row with a given callId. Its three
  // placeholders are bound in SET-then-WHERE order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCallLogTypeAndDuration;

  // Like the type-and-duration statement, but it also writes call_rate. Its four placeholders are
  // call_rate, type, duration and callId, in that order, which is not the order of the Java
  // parameters.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCallLogTypeCostAndDuration;

  // Soft delete by callId: it sets is_deleted to 1, so the is_deleted = 0 reads skip those rows
  // while the rows stay in the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCallID;

  // Soft delete of one row chosen by its _id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Soft delete of every row, since WHERE 1=1 holds for all of them.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Physically removes every row. It is the only bulk statement here that shrinks the table.
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  // Clears record_file_path on every row that points at a given file and leaves the call rows
  // themselves in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordingByRecordingFile;

  // Builds every adapter and shared statement up front. createQuery is only called when a
  // statement is first acquired and compiled, so constructing this object does no database work.
  public CallLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallLog = new EntityInsertionAdapter<CallLog>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so an _id of 0 is sent as NULL and any
        // other _id is written as given. With OR REPLACE, a row that collides on a key or a unique
        // constraint is deleted and replaced rather than failing the insert. For example,
        // inserting a CallLog whose _id is 42 overwrites the existing row 42.
        return "INSERT OR REPLACE INTO `log` (`_id`,`callId`,`number`,`type`,`call_type`,`call_rate`,`is_video_call`,`date`,`duration`,`processed_number`,`record_file_path`,`groupid`,`is_deleted`,`displayname`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallLog value) {
        stmt.bindLong(1, value._id);
        if (value.callId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callId);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        stmt.bindLong(4, value.callLogType);
        stmt.bindLong(5, value.callType);
        stmt.bindDouble(6, value.callRate);
        // isVideoCall is stored as an integer through RoomBoolIntConverter.toInt, the counterpart
        // of the toBoolean call in every row mapper.
        stmt.bindLong(7, RoomBoolIntConverter.toInt(value.isVideoCall));
        final Long _tmp_1;
        // The date goes through RoomDateTypeConverter.toLong. When that yields null, the date
        // column is left NULL.
        _tmp_1 = RoomDateTypeConverter.toLong(value.date);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.duration);
        if (value.processedNumber == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.processedNumber);
        }
        if (value.recorderFilePath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.recorderFilePath);
        }
        if (value.groupId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.groupId);
        }
        stmt.bindLong(13, value.isDeleted);
        if (value.displayName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.displayName);
        }
      }
    };
    this.__deletionAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
      @Override
      public String createQuery() {
        // Only the _id decides which row is removed. handle() returns the number of rows removed,
        // which is 0 when no row had that _id.
        return "DELETE FROM `log` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallLog value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation undoes this statement and throws, and the
        // surrounding transaction in update() then rolls back. _id is set to the same value that
        // the WHERE clause matches on, so the key itself never changes.
        return "UPDATE OR ABORT `log` SET `_id` = ?,`callId` = ?,`number` = ?,`type` = ?,`call_type` = ?,`call_rate` = ?,`is_video_call` = ?,`date` = ?,`duration` = ?,`processed_number` = ?,`record_file_path` = ?,`groupid` = ?,`is_deleted` = ?,`displayname` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallLog value) {
        stmt.bindLong(1, value._id);
        if (value.callId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callId);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
        stmt.bindLong(4, value.callLogType);
        stmt.bindLong(5, value.callType);
        stmt.bindDouble(6, value.callRate);
        stmt.bindLong(7, RoomBoolIntConverter.toInt(value.isVideoCall));
        final Long _tmp_1;
        _tmp_1 = RoomDateTypeConverter.toLong(value.date);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.duration);
        if (value.processedNumber == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.processedNumber);
        }
        if (value.recorderFilePath == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.recorderFilePath);
        }
        if (value.groupId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.groupId);
        }
        stmt.bindLong(13, value.isDeleted);
        if (value.displayName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.displayName);
        }
        // Position 15 is the WHERE key and takes the same _id as position 1. This adapter
        // therefore cannot move a row to a new key.
        stmt.bindLong(15, value._id);
      }
    };
    this.__preparedStmtOfUpdateCallLogTypeAndDuration = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose callId equals the bound value change. An unknown callId changes nothing
        // and raises no error.
        final String _query = "UPDATE LOG SET type=?, duration=? WHERE callId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCallLogTypeCostAndDuration = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LOG SET call_rate=?, type=?, duration=? WHERE callId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCallID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The match is on callId, not _id, so every row sharing that callId is flagged, including
        // rows that were already flagged.
        final String _query = "UPDATE LOG SET is_deleted=1 WHERE callId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LOG SET is_deleted=1 WHERE _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LOG SET is_deleted=1 WHERE 1=1";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LOG WHERE 1=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordingByRecordingFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `record_file_path=?` never matches a NULL argument, so passing null to
        // deleteRecordingByRecordingFile updates no rows.
        final String _query = "UPDATE LOG SET record_file_path=NULL WHERE record_file_path=?";
        return _query;
      }
    };
  }

  // Reports which type converters Room has to supply to this DAO. The list is empty because
  // RoomBoolIntConverter and RoomDateTypeConverter are only called through their static methods in
  // this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Runs one insert in its own transaction and returns the row id SQLite reports.
  // setTransactionSuccessful is only reached when the insert did not throw, so endTransaction in
  // finally commits on success and rolls back otherwise.
  @Override
  public long insert(final CallLog log) {
    // Room fails fast here if the caller is inside a suspending transaction opened through its
    // coroutine API. That keeps this blocking write out of such a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCallLog.insertAndReturnId(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows whose _id matched, which is 0 when none did. The rest of the
  // CallLog is not compared.
  @Override
  public int delete(final CallLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // _total adds up handle() results, and it holds exactly one result because only one entity
      // is passed.
      _total +=__deletionAdapterOfCallLog.handle(log);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows rewritten. A result of 0 means no row had this _id, and nothing is
  // inserted in that case.
  @Override
  public int update(final CallLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__updateAdapterOfCallLog.handle(log);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // All inserts share one transaction, so an exception on any element rolls back the earlier ones
  // and nothing from the list stays. The returned ids follow the order of the input list. An empty
  // list commits an empty transaction and returns an empty list.
  @Override
  public List<Long> insertAll(final List<CallLog> log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfCallLog.insertAndReturnIdsList(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every row with the given callId, soft-deleted ones included, because the SQL has no
  // is_deleted condition. The statement is acquired before the transaction begins and released in
  // finally after it ends, so it returns to the shared slot even when execution throws.
  @Override
  public void updateCallLogTypeAndDuration(final String callID, final int type,
      final long duration) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another thread is using
    // it. Each acquire has to be paired with the release call in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCallLogTypeAndDuration.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 3;
    // A null callID binds NULL, and callId = NULL is never true in SQL, so no row changes.
    if (callID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callID);
    }
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCallLogTypeAndDuration.release(_stmt);
    }
  }

  // callRate is the last Java parameter but binds first, because call_rate is the first SET
  // column. For example, the call ("c1", 1, 30, 0.5) binds 0.5, 1, 30 and "c1" in that order.
  @Override
  public void updateCallLogTypeCostAndDuration(final String callID, final int type,
      final long duration, final double callRate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCallLogTypeCostAndDuration.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, callRate);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 4;
    if (callID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCallLogTypeCostAndDuration.release(_stmt);
    }
  }

  // Flags all rows carrying callID as deleted without removing them. getAll and the other
  // is_deleted = 0 reads stop returning those rows, but isCallIDPresentInAllCallList still counts
  // them.
  @Override
  public void DeleteByCallID(final String callID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCallID.acquire();
    int _argIndex = 1;
    if (callID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCallID.release(_stmt);
    }
  }

  // Soft-deletes the single row with this _id. An id with no row changes nothing and raises no
  // error.
  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Flags every row, so afterwards each is_deleted = 0 read returns nothing. The rows themselves
  // remain, and isCallIDPresentInAllCallList still counts them.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // Unlike deleteAll, this physically empties the table, so later reads and the prefix count in
  // isCallIDPresentInAllCallList start from no rows at all.
  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  // Detaches a recording from the call rows that reference it. The match is exact string equality
  // on the stored path, and the rows themselves are kept.
  @Override
  public void deleteRecordingByRecordingFile(final String recordingFile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordingByRecordingFile.acquire();
    int _argIndex = 1;
    if (recordingFile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recordingFile);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordingByRecordingFile.release(_stmt);
    }
  }

  // Reads every non-deleted row in whatever order SQLite returns them, since there is no ORDER BY.
  // The query object comes from Room's pool and is released together with the cursor in finally.
  @Override
  public List<CallLog> getAll() {
    final String _sql = "SELECT * FROM log WHERE is_deleted = 0";
    // The second argument is the number of placeholders to reserve, which is 0 here because the
    // SQL takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread. The two trailing arguments ask for no cursor copy and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, so a renamed column fails here instead of silently filling
      // the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
      final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
      final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
      // getCount only sets the list's starting capacity; the loop below adds the rows.
      final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallLog _item;
        _item = new CallLog();
        // _id, type, call_type, call_rate, is_video_call, duration and is_deleted are read with no
        // NULL check. An Android cursor returns 0 for a NULL in such a column.
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _item.callId = null;
        } else {
          _item.callId = _cursor.getString(_cursorIndexOfCallId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
        _item.callType = _cursor.getInt(_cursorIndexOfCallType);
        _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
        // The stored integer becomes a boolean through RoomBoolIntConverter.toBoolean, the
        // counterpart of the toInt used when binding.
        _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
        final Long _tmp_1;
        // date is read into a nullable Long, so a NULL column reaches RoomDateTypeConverter.toDate
        // as null rather than 0.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = RoomDateTypeConverter.toDate(_tmp_1);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
          _item.processedNumber = null;
        } else {
          _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
          _item.recorderFilePath = null;
        } else {
          _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws. After release
      // the RoomSQLiteQuery goes back to Room's pool, so nothing may use it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same column mapping as getAll but keeps only non-deleted rows whose type column
  // equals 2. The order is unspecified.
  @Override
  public List<CallLog> getMissedCall() {
    final String _sql = "SELECT * FROM LOG WHERE is_deleted = 0 AND type=2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
      final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
      final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
      final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallLog _item;
        _item = new CallLog();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _item.callId = null;
        } else {
          _item.callId = _cursor.getString(_cursorIndexOfCallId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
        _item.callType = _cursor.getInt(_cursorIndexOfCallType);
        _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
        _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = RoomDateTypeConverter.toDate(_tmp_1);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
          _item.processedNumber = null;
        } else {
          _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
          _item.recorderFilePath = null;
        } else {
          _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Compares only the number column; processed_number is not consulted. A null number binds NULL
  // and yields an empty list, because number = NULL never holds. No ORDER BY is applied.
  @Override
  public List<CallLog> getAllByNumber(final String number) {
    final String _sql = "SELECT * FROM log WHERE number=? AND is_deleted = 0";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
      final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
      final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
      final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallLog _item;
        _item = new CallLog();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _item.callId = null;
        } else {
          _item.callId = _cursor.getString(_cursorIndexOfCallId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
        _item.callType = _cursor.getInt(_cursorIndexOfCallType);
        _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
        _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = RoomDateTypeConverter.toDate(_tmp_1);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
          _item.processedNumber = null;
        } else {
          _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
          _item.recorderFilePath = null;
        } else {
          _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sorted by _id descending, so the row with the highest _id comes first. A null callID yields an
  // empty list.
  @Override
  public List<CallLog> getCallLogByCallId(final String callID) {
    final String _sql = "SELECT * FROM LOG WHERE callId=? AND is_deleted = 0 ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
      final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
      final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
      final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallLog _item;
        _item = new CallLog();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _item.callId = null;
        } else {
          _item.callId = _cursor.getString(_cursorIndexOfCallId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
        _item.callType = _cursor.getInt(_cursorIndexOfCallType);
        _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
        _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = RoomDateTypeConverter.toDate(_tmp_1);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
          _item.processedNumber = null;
        } else {
          _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
          _item.recorderFilePath = null;
        } else {
          _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same filter as getAllByNumber, but sorted by _id descending. For example, rows with _id 3, 7
  // and 5 for one number come back as 7, 5, 3.
  @Override
  public List<CallLog> getCallLogByNumber(final String number) {
    final String _sql = "SELECT * FROM LOG WHERE number=? AND is_deleted = 0 ORDER BY _id DESC";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
      final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
      final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
      final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CallLog _item;
        _item = new CallLog();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _item.callId = null;
        } else {
          _item.callId = _cursor.getString(_cursorIndexOfCallId);
        }
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _item.number = null;
        } else {
          _item.number = _cursor.getString(_cursorIndexOfNumber);
        }
        _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
        _item.callType = _cursor.getInt(_cursorIndexOfCallType);
        _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
        _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = RoomDateTypeConverter.toDate(_tmp_1);
        _item.duration = _cursor.getInt(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
          _item.processedNumber = null;
        } else {
          _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
        }
        if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
          _item.recorderFilePath = null;
        } else {
          _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _item.displayName = null;
        } else {
          _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that runs the query on Room's query executor while it is observed, and again
  // whenever the invalidation tracker sees a write to `log`. The list is sorted by date, newest
  // first, and rows with a NULL date come last because SQLite orders NULL below every value.
  @Override
  public LiveData<List<CallLog>> getAllLive() {
    final String _sql = "SELECT * FROM log WHERE is_deleted = 0 order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument says the query needs no transaction. The table array decides which writes
    // trigger a refresh, so writes to any other table leave this list alone.
    return __db.getInvalidationTracker().createLiveData(new String[]{"log"}, false, new Callable<List<CallLog>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CallLog> call() throws Exception {
        // Unlike the blocking reads, this finally closes only the cursor, because the statement
        // has to survive for the next rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
          final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
          final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallLog _item;
            _item = new CallLog();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfCallId)) {
              _item.callId = null;
            } else {
              _item.callId = _cursor.getString(_cursorIndexOfCallId);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.number = null;
            } else {
              _item.number = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
            _item.callType = _cursor.getInt(_cursorIndexOfCallType);
            _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
            _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.date = RoomDateTypeConverter.toDate(_tmp_1);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
              _item.processedNumber = null;
            } else {
              _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
            }
            if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
              _item.recorderFilePath = null;
            } else {
              _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
            }
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _item.displayName = null;
            } else {
              _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // The number is bound once, when the LiveData is created, and every rerun reuses that value.
  // Showing a different number needs a new call.
  @Override
  public LiveData<List<CallLog>> getAllLiveByNumber(final String number) {
    // Same filter as getAllByNumber, but sorted by date newest first rather than by _id.
    final String _sql = "SELECT * FROM log WHERE number=? AND is_deleted = 0 ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"log"}, false, new Callable<List<CallLog>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CallLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
          final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
          final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallLog _item;
            _item = new CallLog();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfCallId)) {
              _item.callId = null;
            } else {
              _item.callId = _cursor.getString(_cursorIndexOfCallId);
            }
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.number = null;
            } else {
              _item.number = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
            _item.callType = _cursor.getInt(_cursorIndexOfCallType);
            _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
            _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
            }
            _item.date = RoomDateTypeConverter.toDate(_tmp_1);
            _item.duration = _cursor.getInt(_cursorIndexOfDuration);
            if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
              _item.processedNumber = null;
            } else {
              _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
            }
            if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
              _item.recorderFilePath = null;
            } else {
              _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
            }
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item.groupId = null;
            } else {
              _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _item.displayName = null;
            } else {
              _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Hands the paging library a factory. Each create() wraps the same bound query in a
  // LimitOffsetDataSource, which counts the matching rows and loads date-ordered windows of them
  // with LIMIT and OFFSET.
  @Override
  public DataSource.Factory<Integer, CallLog> getAllLivePaged() {
    final String _sql = "SELECT * FROM log WHERE is_deleted = 0 order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging library asks this factory for a new data source after each invalidation, and
    // every one of those sources shares the single _statement bound above.
    return new DataSource.Factory<Integer, CallLog>() {
      @Override
      public LimitOffsetDataSource<CallLog> create() {
        // The arguments are the database, the query, false for no transaction, true to register
        // the table observer at once, and the table list whose writes invalidate this source.
        return new LimitOffsetDataSource<CallLog>(__db, _statement, false, true, new String[]{"log"}) {
          @Override
          public List<CallLog> convertRows(Cursor _cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfCallLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
            final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
            final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
            final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
            final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CallLog _item;
              _item = new CallLog();
              _item._id = _cursor.getInt(_cursorIndexOfId);
              if (_cursor.isNull(_cursorIndexOfCallId)) {
                _item.callId = null;
              } else {
                _item.callId = _cursor.getString(_cursorIndexOfCallId);
              }
              if (_cursor.isNull(_cursorIndexOfNumber)) {
                _item.number = null;
              } else {
                _item.number = _cursor.getString(_cursorIndexOfNumber);
              }
              _item.callLogType = _cursor.getInt(_cursorIndexOfCallLogType);
              _item.callType = _cursor.getInt(_cursorIndexOfCallType);
              _item.callRate = _cursor.getDouble(_cursorIndexOfCallRate);
              _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
              }
              _item.date = RoomDateTypeConverter.toDate(_tmp_1);
              _item.duration = _cursor.getInt(_cursorIndexOfDuration);
              if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
                _item.processedNumber = null;
              } else {
                _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
              }
              if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
                _item.recorderFilePath = null;
              } else {
                _item.recorderFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
              }
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _item.groupId = null;
              } else {
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              _item.isDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _item.displayName = null;
              } else {
                _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Builds one CallLogEntry per callId from non-deleted log rows of type newState that match text.
  // Each entry is enriched with the contact name and email, a block count, and presence from
  // subscriber. newState binds first and text fills the three LIKE slots, following the
  // placeholder order of the SQL.
  @Override
  public DataSource.Factory<Integer, CallLogEntry> getMissedCallLivePagedFiltered(final String text,
      final int newState) {
    // The LEFT JOINs keep log rows that have no contact or subscriber, leaving name, email and
    // onlineStatus NULL. GROUP BY callId collapses the rows of one callId, and any duplicates from
    // the joins, to a single row; the other columns come from one row of that group. text goes
    // straight into LIKE, so the caller supplies the wildcards. For example, "%55%" finds any
    // number or name containing 55, while "55" matches only the whole value, ignoring ASCII case.
    final String _sql = "SELECT callId,c.number as number,l.processed_number as processedNumber,c.name as name, email as emailId,(select count(*) from block b where b.number=l.processed_number) as isBlocked,type, date, duration, call_type,record_file_path,call_rate,is_video_call,groupid,s.presencestate as 'onlineStatus', displayname FROM log l left join contacts c on (l.processed_number=c.processed_number)left join subscriber s on (l.processed_number=s.number)where l.is_deleted = 0 AND type=? and (l.number like ? OR l.processed_number like ? or c.name like ?) group by callId order by date desc";
    // There are four placeholders: the type, then the same text for l.number, l.processed_number
    // and c.name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, newState);
    _argIndex = 2;
    // A null text makes every LIKE yield NULL, so the OR is never true and the result is empty.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 4;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    return new DataSource.Factory<Integer, CallLogEntry>() {
      @Override
      public LimitOffsetDataSource<CallLogEntry> create() {
        // Writes to block, log, contacts or subscriber invalidate this source, because those are
        // the tables the SQL reads. Blocking a number or editing a contact therefore refreshes the
        // list as well.
        return new LimitOffsetDataSource<CallLogEntry>(__db, _statement, false, true, new String[]{"block","log","contacts","subscriber"}) {
          @Override
          public List<CallLogEntry> convertRows(Cursor _cursor) {
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            // Result columns are found by their SQL aliases (processedNumber, name, emailId,
            // isBlocked, onlineStatus). Renaming an alias in the SQL has to be mirrored here.
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
            final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
            final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
            final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
            final List<CallLogEntry> _result = new ArrayList<CallLogEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CallLogEntry _item;
              _item = new CallLogEntry();
              if (_cursor.isNull(_cursorIndexOfCallId)) {
                _item.callId = null;
              } else {
                _item.callId = _cursor.getString(_cursorIndexOfCallId);
              }
              // the contact number column is read but not stored
              if (!_cursor.isNull(_cursorIndexOfNumber)) {
                _cursor.getString(_cursorIndexOfNumber);
              }
              if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
                _item.processedNumber = null;
              } else {
                _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
              }
              if (_cursor.isNull(_cursorIndexOfName)) {
                _item.name = null;
              } else {
                _item.name = _cursor.getString(_cursorIndexOfName);
              }
              if (_cursor.isNull(_cursorIndexOfEmailId)) {
                _item.emailId = null;
              } else {
                _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
              }
              // isBlocked is the count from the correlated subquery over block rows for this
              // processed_number, and that count goes through RoomBoolIntConverter.toBoolean.
              _item.isBlocked = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsBlocked));
              _item.type = _cursor.getInt(_cursorIndexOfType);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
              }
              _item.date = RoomDateTypeConverter.toDate(_tmp_1);
              // CallLogEntry reads duration as a long and callRate as a float, whereas CallLog
              // reads them as an int and a double.
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
              _item.callType = _cursor.getInt(_cursorIndexOfCallType);
              if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
                _item.recordFilePath = null;
              } else {
                _item.recordFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
              }
              _item.callRate = _cursor.getFloat(_cursorIndexOfCallRate);
              _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _item.groupId = null;
              } else {
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              // the online status column is read but not stored
              _cursor.getInt(_cursorIndexOfOnlineStatus);
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _item.displayName = null;
              } else {
                _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Returns an open cursor rather than a list, and the caller must close it. Rows are grouped by
  // number and ranked by count(number); for example, the numbers A, A, B give (A, 2) then (B, 1).
  // Rows with a NULL number form one group whose cnt is 0, because count(number) skips NULLs. _id
  // comes from one row of each group, and the SQL does not fix which row.
  @Override
  public Cursor getMostCalledLogs(final int limit) {
    final String _sql = "SELECT  _id,  number, count(number) AS cnt FROM LOG WHERE is_deleted = 0 GROUP BY number ORDER BY cnt DESC LIMIT ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit binds to LIMIT ?. In SQLite a negative limit means no upper bound, and 0 returns no
    // rows.
    _statement.bindLong(_argIndex, limit);
    return __db.query(_statement);
  }

  // Counts rows whose stored callId is a prefix of the argument, soft-deleted rows included, since
  // there is no is_deleted test. For example, a stored "abc" with the argument "abc-2" gives 1,
  // while a stored "abc-2" with the argument "abc" gives 0. LIKE ignores ASCII case, and any % or
  // _ inside a stored callId acts as a wildcard.
  @Override
  public int isCallIDPresentInAllCallList(final String callID) {
    // callId||'%' is NULL when callId is NULL, so such rows never count. A null argument likewise
    // counts nothing.
    final String _sql = "SELECT count(*) FROM LOG WHERE ? like callId||'%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY yields exactly one row, so the first row always carries the
      // total and the else branch returns 0 only for an empty cursor.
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

  // Returns the number of the non-deleted row with the latest date. Rows with a NULL date sort
  // last under DESC, so they are only picked when no row has a date.
  @Override
  public String lastDialerNumber() {
    final String _sql = "SELECT number FROM LOG WHERE is_deleted = 0 ORDER BY date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The result is null in two cases: there is no non-deleted row, or the chosen row's number
      // is NULL.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts non-deleted rows whose type is 0 and whose duration is strictly above sec. With sec =
  // 60, a 61-second row counts and a 60-second row does not.
  @Override
  public int callLogCountOverSpecificDuration(final long sec) {
    final String _sql = "SELECT count(*) AS cnt FROM LOG WHERE duration > ? and type = 0 AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sec);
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

  // LiveData of at most eight numbers, ordered by how many non-deleted rows each one has and
  // refreshed after writes to LOG. COUNT(*) counts every row of a group, so rows with a NULL
  // number form their own group and can appear as an item with a null number. Numbers with equal
  // counts come back in an order the SQL does not fix.
  @Override
  public LiveData<List<FrequentCallItem>> getFrequentCaller() {
    final String _sql = "SELECT number AS number,COUNT(*) AS count FROM LOG WHERE is_deleted = 0 GROUP BY number ORDER BY COUNT(*) DESC LIMIT 8";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"LOG"}, false, new Callable<List<FrequentCallItem>>() {
      @Override
      protected void finalize() {
        // The query is bound once and reused for each refresh, so it only goes back to the pool
        // when the Callable is collected.
        _statement.release();
      }

      @Override
      public List<FrequentCallItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final List<FrequentCallItem> _result = new ArrayList<FrequentCallItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FrequentCallItem _item;
            _item = new FrequentCallItem();
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _item.number = null;
            } else {
              _item.number = _cursor.getString(_cursorIndexOfNumber);
            }
            // the count column is read but not stored
            _cursor.getInt(_cursorIndexOfCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Runs the same joined CallLogEntry query as getMissedCallLivePagedFiltered, minus the type
  // condition, so every call type appears as long as the row is not deleted. text fills all three
  // placeholders.
  @Override
  public DataSource.Factory<Integer, CallLogEntry> getAllLivePagedFiltered(final String text) {
    // Because of the grouping, a callId with several log rows appears once. Its date, duration and
    // type come from one of those rows, and that same date drives the newest-first sort.
    final String _sql = "SELECT callId,c.number as number,l.processed_number as processedNumber,c.name as name, c.email as emailId,(select count(*) from block b where b.number=l.processed_number) as isBlocked,type, date, duration, call_type,record_file_path,call_rate,is_video_call,groupid,s.presencestate as 'onlineStatus', displayname FROM log l left join contacts c on (l.processed_number=c.processed_number)left join subscriber s on (l.processed_number=s.number)where l.is_deleted = 0 AND (l.number like ? OR l.processed_number like ? or c.name like ? )group by callId order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    return new DataSource.Factory<Integer, CallLogEntry>() {
      @Override
      public LimitOffsetDataSource<CallLogEntry> create() {
        // Invalidated by writes to any of the four joined tables, like the missed-call variant.
        return new LimitOffsetDataSource<CallLogEntry>(__db, _statement, false, true, new String[]{"block","log","contacts","subscriber"}) {
          @Override
          public List<CallLogEntry> convertRows(Cursor _cursor) {
            final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlocked");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
            final int _cursorIndexOfRecorderFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "record_file_path");
            final int _cursorIndexOfCallRate = CursorUtil.getColumnIndexOrThrow(_cursor, "call_rate");
            final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
            final int _cursorIndexOfOnlineStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineStatus");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayname");
            final List<CallLogEntry> _result = new ArrayList<CallLogEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CallLogEntry _item;
              _item = new CallLogEntry();
              if (_cursor.isNull(_cursorIndexOfCallId)) {
                _item.callId = null;
              } else {
                _item.callId = _cursor.getString(_cursorIndexOfCallId);
              }
              // the contact number column is read but not stored
              if (!_cursor.isNull(_cursorIndexOfNumber)) {
                _cursor.getString(_cursorIndexOfNumber);
              }
              if (_cursor.isNull(_cursorIndexOfProcessedNumber)) {
                _item.processedNumber = null;
              } else {
                _item.processedNumber = _cursor.getString(_cursorIndexOfProcessedNumber);
              }
              if (_cursor.isNull(_cursorIndexOfName)) {
                _item.name = null;
              } else {
                _item.name = _cursor.getString(_cursorIndexOfName);
              }
              if (_cursor.isNull(_cursorIndexOfEmailId)) {
                _item.emailId = null;
              } else {
                _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
              }
              _item.isBlocked = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsBlocked));
              _item.type = _cursor.getInt(_cursorIndexOfType);
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
              }
              _item.date = RoomDateTypeConverter.toDate(_tmp_1);
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
              _item.callType = _cursor.getInt(_cursorIndexOfCallType);
              if (_cursor.isNull(_cursorIndexOfRecorderFilePath)) {
                _item.recordFilePath = null;
              } else {
                _item.recordFilePath = _cursor.getString(_cursorIndexOfRecorderFilePath);
              }
              _item.callRate = _cursor.getFloat(_cursorIndexOfCallRate);
              _item.isVideoCall = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsVideoCall));
              if (_cursor.isNull(_cursorIndexOfGroupId)) {
                _item.groupId = null;
              } else {
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
              }
              // the online status column is read but not stored
              _cursor.getInt(_cursorIndexOfOnlineStatus);
              if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                _item.displayName = null;
              } else {
                _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Applies the same filter, joins and grouping as getAllLivePagedFiltered but keeps only callId,
  // under the alias stableId. The list is returned as LiveData that refreshes after writes to
  // block, log, contacts or subscriber.
  @Override
  public LiveData<List<String>> getAllStableIdsFiltered(final String text) {
    // The inner select computes the same columns as the paged query, and the outer select discards
    // all but stableId. A NULL text yields an empty list for the same reason as in the paged
    // queries.
    final String _sql = "select stableId from(SELECT callId as stableId,(select count(*) from block b where b.number=l.processed_number) as isBlocked,type, date, duration, call_type,record_file_path,call_rate,is_video_call,groupid,s.presencestate as 'onlineStatus', displayname FROM log l left join contacts c on (l.processed_number=c.processed_number)left join subscriber s on (l.processed_number=s.number)where l.is_deleted = 0 AND (l.number like ? OR l.processed_number like ? or c.name like ?) group by callId order by date desc)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"block","log","contacts","subscriber"}, false, new Callable<List<String>>() {
      @Override
      protected void finalize() {
        // Released only when the Callable is collected, because every refresh reuses this bound
        // query.
        _statement.release();
      }

      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // stableId is the only column, so it is read at index 0. A group formed by rows with a
          // NULL callId shows up as a null element.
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
        }
      }
    });
  }
}
