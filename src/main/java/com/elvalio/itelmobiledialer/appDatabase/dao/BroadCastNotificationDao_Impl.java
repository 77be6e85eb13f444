/*
 * Runs each BroadCastNotificationDao call on the broadcast_notification table, reading and writing
 * BroadCastNotification through its getters and its eight-argument constructor. Every write runs
 * in its own transaction that commits only after the statement succeeds. One-shot reads close
 * their cursor and return their pooled query in finally. The three LiveData queries keep their
 * bound query as long as they live and rerun it whenever the table is written, including by the
 * seen and is_deleted updates here, so observers refresh by themselves.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the broadcast_notification table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BroadCastNotificationDao_Impl implements BroadCastNotificationDao {
  private final RoomDatabase __db;

  // Insert, delete and update adapters bind a notification's fields by position; each is built
  // once here and reused on every call.
  private final EntityInsertionAdapter<BroadCastNotification> __insertionAdapterOfBroadCastNotification;

  private final EntityDeletionOrUpdateAdapter<BroadCastNotification> __deletionAdapterOfBroadCastNotification;

  private final EntityDeletionOrUpdateAdapter<BroadCastNotification> __updateAdapterOfBroadCastNotification;

  // Fixed-text statements compiled once and reused by deleteNotificationById,
  // makeAllNewNotificationAsSeen and markNotificationAsSeen through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationById;

  private final SharedSQLiteStatement __preparedStmtOfMakeAllNewNotificationAsSeen;

  private final SharedSQLiteStatement __preparedStmtOfMarkNotificationAsSeen;

  public BroadCastNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBroadCastNotification = new EntityInsertionAdapter<BroadCastNotification>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites every column of a row with the same _id, seen and is_deleted
        // included. For example, inserting a fetched copy with seen 0 over a row already marked
        // seen makes it unseen again, and over a soft-deleted row makes it visible again if
        // is_deleted is 0.
        return "INSERT OR REPLACE INTO `broadcast_notification` (`_id`,`parent_id`,`account_id`,`description`,`time`,`subject`,`seen`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BroadCastNotification value) {
        // The bind positions must follow the column list above: _id 1, parent_id 2, account_id 3,
        // description 4, time 5, subject 6, seen 7, is_deleted 8.
        stmt.bindLong(1, value.getId());
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // time, seen and is_deleted are primitives and are always bound; the four string fields
        // may be null and go in as SQL NULL.
        stmt.bindLong(5, value.getTime());
        if (value.getSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject());
        }
        stmt.bindLong(7, value.getSeen());
        stmt.bindLong(8, value.is_deleted());
      }
    };
    this.__deletionAdapterOfBroadCastNotification = new EntityDeletionOrUpdateAdapter<BroadCastNotification>(__db) {
      @Override
      public String createQuery() {
        // Delete uses only the id, so the rest of the object is ignored.
        return "DELETE FROM `broadcast_notification` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BroadCastNotification value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBroadCastNotification = new EntityDeletionOrUpdateAdapter<BroadCastNotification>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by the id at position 9, which repeats the id from position 1, so
        // update rewrites every other column but never moves a row to another id. OR ABORT makes a
        // constraint clash throw and leaves the row unchanged.
        return "UPDATE OR ABORT `broadcast_notification` SET `_id` = ?,`parent_id` = ?,`account_id` = ?,`description` = ?,`time` = ?,`subject` = ?,`seen` = ?,`is_deleted` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BroadCastNotification value) {
        stmt.bindLong(1, value.getId());
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParentId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getTime());
        if (value.getSubject() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject());
        }
        stmt.bindLong(7, value.getSeen());
        stmt.bindLong(8, value.is_deleted());
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteNotificationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE broadcast_notification SET is_deleted = 1 WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMakeAllNewNotificationAsSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE broadcast_notification SET seen = 1 WHERE seen = 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkNotificationAsSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE broadcast_notification SET seen = 1 WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BroadCastNotification item) {
    // Rejects the call while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only when the insert returns without an error; endTransaction rolls the write back
      // otherwise.
      final long _result = __insertionAdapterOfBroadCastNotification.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<BroadCastNotification> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so a failure on any item leaves none written; the ids
      // come back in list order.
      final List<Long> _result = __insertionAdapterOfBroadCastNotification.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final BroadCastNotification item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds the rows removed, which is 0 or 1 because the id matches at most one row.
      _total += __deletionAdapterOfBroadCastNotification.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final BroadCastNotification item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 0 when no row has that id, and no new row is created in that case.
      _total += __updateAdapterOfBroadCastNotification.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Marks the notification deleted; the row stays so a later fetch does not insert it again.
  @Override
  public void deleteNotificationById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex++;
    __db.beginTransaction();
    try {
      // An unknown id changes no row and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotificationById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BroadCastNotification>> getAllNewNotifications() {
    final String _sql = "SELECT * FROM broadcast_notification WHERE seen = 0 AND is_deleted = 0 ORDER BY time DESC";
    // The query takes no arguments, so the pooled query is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which writes should rerun this query, namely
    // any insert, update or delete on broadcast_notification.
    return __db.getInvalidationTracker().createLiveData(new String[]{"broadcast_notification"}, false, new Callable<List<BroadCastNotification>>() {
      @Override
      public List<BroadCastNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per run, before the row loop starts.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfParentid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfAccountid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfIsdeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // Sized to the cursor's row count, so an empty result gives an empty list, never null.
          final List<BroadCastNotification> _result = new ArrayList<BroadCastNotification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentid) ? null : _cursor.getString(_cursorIndexOfParentid);
            final String _tmpAccountId = _cursor.isNull(_cursorIndexOfAccountid) ? null : _cursor.getString(_cursorIndexOfAccountid);
            final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
            // time, seen and is_deleted are read as numbers without a NULL check.
            final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            final int _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
            final int _tmpIsdeleted = _cursor.getInt(_cursorIndexOfIsdeleted);
            // The constructor takes the columns in table order: _id, parent_id, account_id,
            // description, time, subject, seen, is_deleted.
            final BroadCastNotification _item = new BroadCastNotification(_tmpId, _tmpParentId, _tmpAccountId, _tmpDescription, _tmpTime, _tmpSubject, _tmpSeen, _tmpIsdeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun reuses the query, so it is released only when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BroadCastNotification>> getAllNotification() {
    // Reads like getAllNewNotifications, except that seen rows stay in the list and only
    // soft-deleted rows are left out.
    final String _sql = "SELECT * FROM broadcast_notification WHERE is_deleted = 0 ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"broadcast_notification"}, false, new Callable<List<BroadCastNotification>>() {
      @Override
      public List<BroadCastNotification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfParentid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfAccountid = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfIsdeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final List<BroadCastNotification> _result = new ArrayList<BroadCastNotification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpParentId = _cursor.isNull(_cursorIndexOfParentid) ? null : _cursor.getString(_cursorIndexOfParentid);
            final String _tmpAccountId = _cursor.isNull(_cursorIndexOfAccountid) ? null : _cursor.getString(_cursorIndexOfAccountid);
            final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
            final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            final String _tmpSubject = _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
            final int _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
            final int _tmpIsdeleted = _cursor.getInt(_cursorIndexOfIsdeleted);
            final BroadCastNotification _item = new BroadCastNotification(_tmpId, _tmpParentId, _tmpAccountId, _tmpDescription, _tmpTime, _tmpSubject, _tmpSeen, _tmpIsdeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getNewNotificationCount() {
    final String _sql = "SELECT COUNT(*) FROM broadcast_notification WHERE seen = 0 AND is_deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"broadcast_notification"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // COUNT(*) returns one non-null row, so observers get a number, 0 when nothing is new;
            // null only covers a missing row.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public boolean isNotificationHasAlreadyInserted(final int id) {
    final String _sql = "SELECT COUNT(*) FROM broadcast_notification WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // Soft-deleted rows count too, so a notification the user removed still reads as already
        // inserted.
        _result = _cursor.getInt(0) != 0;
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
  public void makeAllNewNotificationAsSeen() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMakeAllNewNotificationAsSeen.acquire();
    __db.beginTransaction();
    try {
      // One statement flips every unseen row at once, so getNewNotificationCount drops to 0 and
      // all three LiveData queries rerun.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMakeAllNewNotificationAsSeen.release(_stmt);
    }
  }

  @Override
  public void markNotificationAsSeen(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkNotificationAsSeen.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex++;
    __db.beginTransaction();
    try {
      // An unknown id changes nothing, and a row that is already seen stays seen.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkNotificationAsSeen.release(_stmt);
    }
  }

  // No type converters are needed, because every column maps to an int, long or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
