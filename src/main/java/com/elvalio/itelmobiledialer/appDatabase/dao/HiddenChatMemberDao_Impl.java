/*
 * Implements the hidden-chat DAO over the hidden_chat_member table, whose rows hold a hidden
 * number and a hidden group id, either of which may be null, under an _id. Entity writes go
 * through three adapters built in the constructor. Keyed and full deletions use shared statements
 * that are acquired, bound, run inside a transaction and then released. The paged readers return
 * factories whose data sources watch HIDDEN_CHAT_MEMBER, so any write through this class
 * invalidates them and the paging layer asks the factory for a fresh source. The hidden checks
 * count matching rows and pass the count to RoomBoolIntConverter.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.HiddenChatMember;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HiddenChatMemberDao_Impl implements HiddenChatMemberDao {
  /**
   * Database shared by the adapters, shared statements, paged sources and transactions below.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert and insertAll; because of OR REPLACE, a clashing row is replaced rather than
   * making the insert fail.
   */
  private final EntityInsertionAdapter<HiddenChatMember> __insertionAdapterOfHiddenChatMember;

  private final EntityDeletionOrUpdateAdapter<HiddenChatMember> __deletionAdapterOfHiddenChatMember;

  private final EntityDeletionOrUpdateAdapter<HiddenChatMember> __updateAdapterOfHiddenChatMember;

  /**
   * Shared statements are compiled once and reused across calls; each use must acquire, bind,
   * execute and then release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveThisNumberFromHiddenChat;

  private final SharedSQLiteStatement __preparedStmtOfRemoveThisGroupFromHiddenChat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HiddenChatMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHiddenChatMember = new EntityInsertionAdapter<HiddenChatMember>(__db) {
      @Override
      public String createQuery() {
        // an _id of 0 is stored as NULL so SQLite assigns a new row id
        return "INSERT OR REPLACE INTO `hidden_chat_member` (`hidden_number`,`hidden_groupId`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenChatMember value) {
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup());
        }
        // The id fills the nullif slot. For example, a new member with id 0 gets the next row id,
        // while one with id 12 is written with _id 12.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__deletionAdapterOfHiddenChatMember = new EntityDeletionOrUpdateAdapter<HiddenChatMember>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `hidden_chat_member` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenChatMember value) {
        // Only the id picks the row to delete; the number and group of the passed object are
        // ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHiddenChatMember = new EntityDeletionOrUpdateAdapter<HiddenChatMember>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `hidden_chat_member` SET `hidden_number` = ?,`hidden_groupId` = ?,`_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenChatMember value) {
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup());
        }
        stmt.bindLong(3, value.getId());
        // Slot 4 is the WHERE key and repeats the id, so an update rewrites number and group for
        // that row only and never changes its id.
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfRemoveThisNumberFromHiddenChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying this number, including duplicates and rows that also hold a
        // group id.
        final String _query = "DELETE FROM HIDDEN_CHAT_MEMBER WHERE hidden_number=?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveThisGroupFromHiddenChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HIDDEN_CHAT_MEMBER WHERE hidden_groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this empties the table, which also invalidates every open
        // paged source on it.
        final String _query = "DELETE FROM HIDDEN_CHAT_MEMBER";
        return _query;
      }
    };
  }

   /**
    * No converters are declared; the boolean results use a direct static call to
    * RoomBoolIntConverter.
    */
   public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction, so
    // no other caller gets it while it is still running.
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

  @Override
  public DataSource.Factory<Integer, String> getHiddenChatGroupId() {
    // There is no filter, so rows with a null hidden_groupId, such as number-only entries, add
    // null items to the list.
    final String _sql = "SELECT hidden_groupId FROM HIDDEN_CHAT_MEMBER";
    // Acquired once, outside create(), so every data source this factory makes reuses this one
    // query object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, String>() {
      @Override
      public LimitOffsetDataSource<String> create() {
        // The arguments mean: not wrapped in a transaction, observer registered at once, and
        // HIDDEN_CHAT_MEMBER as the watched table whose changes invalidate the source.
        return new LimitOffsetDataSource<String>(__db, _statement, false, true, new String[]{"HIDDEN_CHAT_MEMBER"}) {
          @Override
          public List<String> convertRows(Cursor cursor) {
            // Receives one page of rows; the single selected column is read at position 0.
            final List<String> _result = new ArrayList<String>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _item;
              if (cursor.isNull(0)) {
                _item = null;
              } else {
                _item = cursor.getString(0);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, HiddenChatMember> getHiddenChatLiveData() {
    final String _sql = "SELECT * FROM HIDDEN_CHAT_MEMBER";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, HiddenChatMember>() {
      @Override
      public LimitOffsetDataSource<HiddenChatMember> create() {
        return new LimitOffsetDataSource<HiddenChatMember>(__db, _statement, false, true, new String[]{"HIDDEN_CHAT_MEMBER"}) {
          @Override
          public List<HiddenChatMember> convertRows(Cursor cursor) {
            // Indexes are looked up by name, since SELECT * leaves the column order to the table
            // definition.
            final int _cursorIndexOfHiddenNumber = CursorUtil.getColumnIndexOrThrow(cursor, "hidden_number");
            final int _cursorIndexOfHiddenGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "hidden_groupId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final List<HiddenChatMember> _result = new ArrayList<HiddenChatMember>(cursor.getCount());
            while(cursor.moveToNext()) {
              final HiddenChatMember _item;
              final String _tmpHiddenNumber;
              if (cursor.isNull(_cursorIndexOfHiddenNumber)) {
                _tmpHiddenNumber = null;
              } else {
                _tmpHiddenNumber = cursor.getString(_cursorIndexOfHiddenNumber);
              }
              final String _tmpHiddenGroupId;
              if (cursor.isNull(_cursorIndexOfHiddenGroupId)) {
                _tmpHiddenGroupId = null;
              } else {
                _tmpHiddenGroupId = cursor.getString(_cursorIndexOfHiddenGroupId);
              }
              // The constructor takes only number and group, so the id has to be set separately
              // before the item is added.
              _item = new HiddenChatMember(_tmpHiddenNumber,_tmpHiddenGroupId);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, String> getHiddenChatNumbers() {
    // Unfiltered like getHiddenChatGroupId, so rows with a null hidden_number, such as group-only
    // entries, yield null items.
    final String _sql = "SELECT hidden_number FROM HIDDEN_CHAT_MEMBER";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, String>() {
      @Override
      public LimitOffsetDataSource<String> create() {
        return new LimitOffsetDataSource<String>(__db, _statement, false, true, new String[]{"HIDDEN_CHAT_MEMBER"}) {
          @Override
          public List<String> convertRows(Cursor cursor) {
            final List<String> _result = new ArrayList<String>(cursor.getCount());
            while(cursor.moveToNext()) {
              final String _item;
              if (cursor.isNull(0)) {
                _item = null;
              } else {
                _item = cursor.getString(0);
              }
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Long> insertAll(List<HiddenChatMember> hiddenChatMember) {
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole list, so a failure on any item rolls back the items already
    // written.
    __db.beginTransaction();
    try {
      // Ids come back in input order; for entries with id 0 they are the ids SQLite assigned.
      List<Long> _result = __insertionAdapterOfHiddenChatMember.insertAndReturnIdsList(hiddenChatMember);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isThisGroupChatHidden(String groupId) {
    // COUNT(*) returns one row even with no match, so the branch below always reads a count, which
    // is 0 for an unknown group.
    final String _sql = "SELECT COUNT(*) FROM HIDDEN_CHAT_MEMBER WHERE hidden_groupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds NULL, which never equals anything in SQL, so number-only rows with a
    // null group id are never counted.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    boolean _result = false;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        // For example, two rows hiding group "g1" give a count of 2, and that count, not 1, goes
        // to toBoolean.
        _result = RoomBoolIntConverter.toBoolean(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isThisNumberChatHidden(String number) {
    // Same counting pattern as the group check, matched on hidden_number; a null number always
    // counts 0.
    final String _sql = "SELECT COUNT(*) FROM HIDDEN_CHAT_MEMBER WHERE hidden_number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    boolean _result = false;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if(_cursor.moveToFirst()) {
        _result = RoomBoolIntConverter.toBoolean(_cursor.getInt(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeThisGroupFromHiddenChat(String groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveThisGroupFromHiddenChat.acquire();
    // A null groupId deletes nothing, because hidden_groupId=NULL matches no row.
    if (groupId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, groupId);
    }
    __db.beginTransaction();
    try {
      // Removes all matching rows; the affected count is discarded, so callers cannot tell whether
      // anything was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveThisGroupFromHiddenChat.release(_stmt);
    }
  }

  @Override
  public void removeThisNumberFromHiddenChat(String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveThisNumberFromHiddenChat.acquire();
    // A null number deletes nothing, because hidden_number=NULL matches no row.
    if (number == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, number);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits or rolls back first, and only then is the statement returned for
      // reuse.
      __db.endTransaction();
      __preparedStmtOfRemoveThisNumberFromHiddenChat.release(_stmt);
    }
  }

  @Override
  public int delete(HiddenChatMember hiddenChatMember) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows removed, which is 0 when no row has that id.
      _total +=__deletionAdapterOfHiddenChatMember.handle(hiddenChatMember);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(HiddenChatMember hiddenChatMember) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHiddenChatMember.insertAndReturnId(hiddenChatMember);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(HiddenChatMember hiddenChatMember) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // It is 0 when no row has the id, because an update never inserts.
      _total +=__updateAdapterOfHiddenChatMember.handle(hiddenChatMember);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
