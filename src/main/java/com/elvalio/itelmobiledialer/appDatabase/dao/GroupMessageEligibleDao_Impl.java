/*
 * Implements the eligibility DAO over group_message_eligible_table on a Room database. The
 * constructor builds three statement adapters: insert-or-replace, delete by _id and update by _id.
 * The write methods run each adapter inside its own transaction. The read methods acquire a pooled
 * query, walk a cursor, and release both in a finally block. Null strings are bound as SQL NULL
 * throughout, so an equality lookup given a null argument matches no row.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.GroupMessageEligible;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupMessageEligibleDao_Impl implements GroupMessageEligibleDao {
  /**
   * Database used by every adapter, query and transaction here; the constructor hands this same
   * instance to each adapter.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; because the SQL says INSERT OR REPLACE, a row that clashes on
   * a constraint is replaced rather than making the insert fail.
   */
  private final EntityInsertionAdapter<GroupMessageEligible> __insertionAdapterOfGroupMessageEligible;

  private final EntityDeletionOrUpdateAdapter<GroupMessageEligible> __deletionAdapterOfGroupMessageEligible;

  private final EntityDeletionOrUpdateAdapter<GroupMessageEligible> __updateAdapterOfGroupMessageEligible;

  public GroupMessageEligibleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMessageEligible = new EntityInsertionAdapter<GroupMessageEligible>(__db) {
      @Override
      public String createQuery() {
        // The _id is bound as given, with no nullif(?, 0) mapping, so an entity whose _id is 0 is
        // written with _id 0 rather than having SQLite pick one.
        return "INSERT OR REPLACE INTO `group_message_eligible_table` (`_id`,`callerid`,`groupid`,`eligibleCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMessageEligible value) {
        // Slots 1 to 4 must follow the column order in the INSERT text; the callId field feeds the
        // callerid column.
        stmt.bindLong(1, value._id);
        if (value.callId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callId);
        }
        if (value.groupId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupId);
        }
        stmt.bindLong(4, value.eligibleCount);
      }
    };
    this.__deletionAdapterOfGroupMessageEligible = new EntityDeletionOrUpdateAdapter<GroupMessageEligible>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `group_message_eligible_table` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMessageEligible value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfGroupMessageEligible = new EntityDeletionOrUpdateAdapter<GroupMessageEligible>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash throws, so setTransactionSuccessful is skipped and the
        // surrounding transaction is not committed.
        return "UPDATE OR ABORT `group_message_eligible_table` SET `_id` = ?,`callerid` = ?,`groupid` = ?,`eligibleCount` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMessageEligible value) {
        stmt.bindLong(1, value._id);
        if (value.callId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callId);
        }
        if (value.groupId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupId);
        }
        stmt.bindLong(4, value.eligibleCount);
        // Slot 5 is the WHERE key and repeats the _id from slot 1, so an update never moves a row.
        // For example, an entity with _id 7 rewrites only row 7, and changes nothing if row 7 is
        // absent.
        stmt.bindLong(5, value._id);
      }
    };
  }

  /**
   * No type converters are declared; the int-to-boolean step in checkIfDataExists is a direct
   * static call.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public boolean checkIfDataExists(String groupId, String callerId, int eligibleCount) {
    // COUNT(*) always yields exactly one row, so moveToFirst below succeeds even when nothing
    // matches and reads a count of 0. eligibleCount is part of the match, so a row with the same
    // group and caller but a different count is not found.
    final String _sql = "SELECT COUNT(*) FROM GROUP_MESSAGE_ELIGIBLE_TABLE WHERE groupid=? AND callerid=? AND eligibleCount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // NULL never satisfies = in SQL, so a null groupId or callerId always gives a count of 0.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (callerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callerId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, eligibleCount);
    // Room's guard against running this blocking query inside a suspending transaction; it has to
    // come before the query runs.
    __db.assertNotSuspendingTransaction();
    boolean _result = false;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        // The raw count is handed to RoomBoolIntConverter.toBoolean rather than compared here; two
        // duplicate rows give a count of 2, not 1.
        _result = RoomBoolIntConverter.toBoolean(_cursor.getInt(0));
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement goes back for reuse, both on return and
      // on exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int eligiblePersonCountByCallId(String callId) {
    // There is no ORDER BY, so if several rows share a callerid, the value comes from whichever
    // row SQLite returns first.
    final String _sql = "SELECT eligibleCount FROM GROUP_MESSAGE_ELIGIBLE_TABLE WHERE callerid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    __db.assertNotSuspendingTransaction();
    // Stays 0 when no row matches, so callers cannot tell a missing call id from a stored count of
    // 0. For example, a row ("c1", 5) gives 5 for "c1" and 0 for "c2".
    int _result = 0;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMessageEligible> getAll() {
    final String _sql = "SELECT * from group_message_eligible_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per query; getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callerid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfEligibleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibleCount");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<GroupMessageEligible> _result = new ArrayList<GroupMessageEligible>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMessageEligible _item;
        _item = new GroupMessageEligible();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _item.callId = null;
        } else {
          _item.callId = _cursor.getString(_cursorIndexOfCallId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.eligibleCount = _cursor.getInt(_cursorIndexOfEligibleCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(List<GroupMessageEligible> groupMessageEligible) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any insert throws, endTransaction rolls back the
    // rows already written.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfGroupMessageEligible.insertAndReturnIdsList(groupMessageEligible);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(GroupMessageEligible groupMessageEligible) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has that _id; the other
      // fields are ignored.
      _total +=__deletionAdapterOfGroupMessageEligible.handle(groupMessageEligible);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(GroupMessageEligible groupMessageEligible) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the written row.
      long _result = __insertionAdapterOfGroupMessageEligible.insertAndReturnId(groupMessageEligible);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(GroupMessageEligible groupMessageEligible) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Number of rows changed; it is 0 when the _id is not stored, because an update never
      // inserts.
      _total +=__updateAdapterOfGroupMessageEligible.handle(groupMessageEligible);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
