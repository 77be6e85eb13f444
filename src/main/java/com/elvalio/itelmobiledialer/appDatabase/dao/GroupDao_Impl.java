/*
 * Carries out the group_table queries declared in GroupDao over a RoomDatabase. It binds arguments
 * by position and maps cursor columns onto Group, String, int, boolean or StringTriple results.
 * Whole-entity writes go through three adapters built in the constructor. The column-level updates
 * reuse four prepared statements, each acquired, bound, run inside a transaction and then
 * released. Blocking methods query on the calling thread and close cursor and statement before
 * returning; the two LiveData methods keep their statement and re-run it whenever group_table is
 * invalidated. Booleans pass through RoomBoolIntConverter in both directions.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import e2e.signal.StringTriple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the group_table table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  // Owns the transactions, the invalidation tracker and the connection each query runs on; all
  // adapters and statements below share it.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting a Group that collides with an existing row on a key or
  // unique constraint replaces that row instead of failing.
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  // Deletes by groupid alone; every other field of the Group passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  // Rewrites all twelve columns of the row whose groupid equals the Group's own groupId; UPDATE OR
  // ABORT makes a constraint conflict fail the statement.
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  // Reused across calls through acquire and release; its SQL comes from createQuery in the
  // constructor below.
  private final SharedSQLiteStatement __preparedStmtOfUpdateE2EPublicKeySeedAndPrivateKeyForGroup;

  // Holds the single-column UPDATE of member keyed by groupid.
  private final SharedSQLiteStatement __preparedStmtOfChangeGroupMemberShipStatus;

  // Holds the UPDATE that overwrites the number column for one groupid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMembers;

  // Holds the UPDATE that overwrites groupname for one groupid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  // Only builds the adapters and statement holders; no SQL runs here, because each query string is
  // handed over through createQuery.
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // The column list order must match bind indexes 1 to 12 in bind below; adding or moving a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `group_table` (`_id`,`groupid`,`groupname`,`number`,`creator`,`member`,`creatorNumber`,`group_type`,`buddy_public_key`,`buddy_seed`,`group_private_key`,`is_encrypted_group`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // _id is a primitive, so it is bound directly and never as NULL.
        stmt.bindLong(1, value._id);
        // Each nullable String field binds SQL NULL when null, since bindString does not accept a
        // null value; this pattern repeats for every String column.
        if (value.groupId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupId);
        }
        if (value.groupName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupName);
        }
        if (value.number == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.number);
        }
        // Boolean fields are stored through RoomBoolIntConverter.toInt, the counterpart of the
        // toBoolean calls used when reading rows back.
        stmt.bindLong(5, RoomBoolIntConverter.toInt(value.isCreator));
        stmt.bindLong(6, RoomBoolIntConverter.toInt(value.isMember));
        if (value.creatorNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.creatorNumber);
        }
        // groupType is a primitive int and is bound as a long with no null branch.
        stmt.bindLong(8, value.groupType);
        if (value.buddyPublicKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.buddyPublicKey);
        }
        if (value.buddySeed == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.buddySeed);
        }
        if (value.groupPrivateKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.groupPrivateKey);
        }
        stmt.bindLong(12, RoomBoolIntConverter.toInt(value.isEncryptedGroup));
      }
    };
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen only by groupid; a Group with null groupId binds NULL, which matches
        // no row under SQL equality, so nothing is deleted.
        return "DELETE FROM `group_table` WHERE `groupid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.groupId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.groupId);
        }
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: 1 to 12 set every column and 13 is the WHERE groupid, so the
        // target row is found by the groupId held in the object itself.
        return "UPDATE OR ABORT `group_table` SET `_id` = ?,`groupid` = ?,`groupname` = ?,`number` = ?,`creator` = ?,`member` = ?,`creatorNumber` = ?,`group_type` = ?,`buddy_public_key` = ?,`buddy_seed` = ?,`group_private_key` = ?,`is_encrypted_group` = ? WHERE `groupid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Same twelve bindings as the insertion adapter, in the same column order.
        stmt.bindLong(1, value._id);
        if (value.groupId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupId);
        }
        if (value.groupName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.groupName);
        }
        if (value.number == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.number);
        }
        stmt.bindLong(5, RoomBoolIntConverter.toInt(value.isCreator));
        stmt.bindLong(6, RoomBoolIntConverter.toInt(value.isMember));
        if (value.creatorNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.creatorNumber);
        }
        stmt.bindLong(8, value.groupType);
        if (value.buddyPublicKey == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.buddyPublicKey);
        }
        if (value.buddySeed == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.buddySeed);
        }
        if (value.groupPrivateKey == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.groupPrivateKey);
        }
        stmt.bindLong(12, RoomBoolIntConverter.toInt(value.isEncryptedGroup));
        // Index 13 repeats groupId for the WHERE clause; because index 2 gets the same value, this
        // update can't move a row to a different groupid.
        if (value.groupId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.groupId);
        }
      }
    };
    // The SQL placeholder order is publicKey, seed, privateKey, groupId, which differs from the
    // Java parameter order; the binding in the method below follows the SQL.
    this.__preparedStmtOfUpdateE2EPublicKeySeedAndPrivateKeyForGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_table SET buddy_public_key = ?, buddy_seed = ?, group_private_key = ? WHERE groupid = ?";
        return _query;
      }
    };
    // Placeholders are member first and groupId second, matching the SQL rather than the method
    // signature.
    this.__preparedStmtOfChangeGroupMemberShipStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_table SET member = ? WHERE groupid = ?";
        return _query;
      }
    };
    // Placeholders are the new members string first, then groupId.
    this.__preparedStmtOfUpdateGroupMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_table SET number = ? WHERE groupid = ?";
        return _query;
      }
    };
    // Placeholders are the new name first, then groupId.
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE group_table SET groupname = ? WHERE groupid = ?";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction and returns the rowid SQLite reports; endTransaction in
  // finally rolls back when the adapter throws before setTransactionSuccessful.
  @Override
  public long insert(final Group item) {
    // Throws if the caller is inside a suspending transaction, which this blocking method can't
    // take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfGroup.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<Group> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfGroup.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed: 0 when no row has the item's groupid, 1 for a single
  // match.
  @Override
  public int delete(final Group item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the item and runs the DELETE, returning its affected-row count.
      _total += __deletionAdapterOfGroup.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed; 0 means no row had the item's groupid, and the table
  // is left as it was.
  @Override
  public int update(final Group item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfGroup.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking single-row read that returns null when no row matches, including when groupId is
  // null, because groupid = NULL is never true in SQL.
  @Override
  public Group getGroupById(final String groupId) {
    final String _sql = "SELECT * FROM group_table WHERE groupid = ? LIMIT 1";
    // Takes a pooled query object sized for one argument; the finally block below must release it,
    // or the pool never gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping doesn't depend on the order of SELECT *; a
      // column missing from the table throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfCreatorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorNumber");
      final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfBuddypublickey = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_public_key");
      final int _cursorIndexOfBuddyseed = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_seed");
      final int _cursorIndexOfGroupprivatekey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfIsencryptedgroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_group");
      final Group _result;
      // Only the first row is read; LIMIT 1 already caps the cursor at one row.
      if (_cursor.moveToFirst()) {
        final Group _row = new Group();
        _row._id = _cursor.getInt(_cursorIndexOfId);
        _row.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _row.groupName = _cursor.isNull(_cursorIndexOfGroupname) ? null : _cursor.getString(_cursorIndexOfGroupname);
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        // Integer flag columns go back to booleans through RoomBoolIntConverter.toBoolean,
        // mirroring toInt on write.
        _row.isCreator = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfCreator));
        _row.isMember = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfMember));
        _row.creatorNumber = _cursor.isNull(_cursorIndexOfCreatorNumber) ? null : _cursor.getString(_cursorIndexOfCreatorNumber);
        _row.groupType = _cursor.getInt(_cursorIndexOfGrouptype);
        _row.buddyPublicKey = _cursor.isNull(_cursorIndexOfBuddypublickey) ? null : _cursor.getString(_cursorIndexOfBuddypublickey);
        _row.buddySeed = _cursor.isNull(_cursorIndexOfBuddyseed) ? null : _cursor.getString(_cursorIndexOfBuddyseed);
        _row.groupPrivateKey = _cursor.isNull(_cursorIndexOfGroupprivatekey) ? null : _cursor.getString(_cursorIndexOfGroupprivatekey);
        _row.isEncryptedGroup = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencryptedgroup));
        _result = _row;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released; both run even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Binds the argument once here; the Callable re-runs that same statement each time group_table
  // changes while the LiveData is active, so observers see later inserts, updates and deletes of
  // the group.
  @Override
  public LiveData<Group> getGroupLiveData(final String groupId) {
    final String _sql = "SELECT * FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    // false means each run isn't wrapped in a transaction; only group_table is watched, so changes
    // to other tables don't trigger a reload.
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_table"}, false, new Callable<Group>() {
      @Override
      public Group call() throws Exception {
        // Runs on Room's query executor when the LiveData is active, not on the thread that called
        // getGroupLiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfCreatorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorNumber");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
          final int _cursorIndexOfBuddypublickey = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_public_key");
          final int _cursorIndexOfBuddyseed = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_seed");
          final int _cursorIndexOfGroupprivatekey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
          final int _cursorIndexOfIsencryptedgroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_group");
          final Group _result;
          if (_cursor.moveToFirst()) {
            final Group _row = new Group();
            _row._id = _cursor.getInt(_cursorIndexOfId);
            _row.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _row.groupName = _cursor.isNull(_cursorIndexOfGroupname) ? null : _cursor.getString(_cursorIndexOfGroupname);
            _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _row.isCreator = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfCreator));
            _row.isMember = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfMember));
            _row.creatorNumber = _cursor.isNull(_cursorIndexOfCreatorNumber) ? null : _cursor.getString(_cursorIndexOfCreatorNumber);
            _row.groupType = _cursor.getInt(_cursorIndexOfGrouptype);
            _row.buddyPublicKey = _cursor.isNull(_cursorIndexOfBuddypublickey) ? null : _cursor.getString(_cursorIndexOfBuddypublickey);
            _row.buddySeed = _cursor.isNull(_cursorIndexOfBuddyseed) ? null : _cursor.getString(_cursorIndexOfBuddyseed);
            _row.groupPrivateKey = _cursor.isNull(_cursorIndexOfGroupprivatekey) ? null : _cursor.getString(_cursorIndexOfGroupprivatekey);
            _row.isEncryptedGroup = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencryptedgroup));
            _result = _row;
          } else {
            // Emits null when the group is absent, for example after it has been deleted.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for the next re-query.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, because the
      // LiveData may re-run it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits a fresh list of every group on each change to group_table; an empty table gives an empty
  // list rather than null.
  @Override
  public LiveData<List<Group>> getAllGroupLive() {
    final String _sql = "SELECT * FROM group_table";
    // Zero arguments, so nothing is bound before the query is handed to the tracker.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"group_table"}, false, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
          final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
          final int _cursorIndexOfCreatorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorNumber");
          final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
          final int _cursorIndexOfBuddypublickey = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_public_key");
          final int _cursorIndexOfBuddyseed = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_seed");
          final int _cursorIndexOfGroupprivatekey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
          final int _cursorIndexOfIsencryptedgroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_group");
          // Presizes the list to the row count; moveToNext from the initial position visits each
          // row exactly once.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Group _item = new Group();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
            _item.groupName = _cursor.isNull(_cursorIndexOfGroupname) ? null : _cursor.getString(_cursorIndexOfGroupname);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.isCreator = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfCreator));
            _item.isMember = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfMember));
            _item.creatorNumber = _cursor.isNull(_cursorIndexOfCreatorNumber) ? null : _cursor.getString(_cursorIndexOfCreatorNumber);
            _item.groupType = _cursor.getInt(_cursorIndexOfGrouptype);
            _item.buddyPublicKey = _cursor.isNull(_cursorIndexOfBuddypublickey) ? null : _cursor.getString(_cursorIndexOfBuddypublickey);
            _item.buddySeed = _cursor.isNull(_cursorIndexOfBuddyseed) ? null : _cursor.getString(_cursorIndexOfBuddyseed);
            _item.groupPrivateKey = _cursor.isNull(_cursorIndexOfGroupprivatekey) ? null : _cursor.getString(_cursorIndexOfGroupprivatekey);
            _item.isEncryptedGroup = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencryptedgroup));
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

  // Blocking counterpart of getAllGroupLive; it reads the table once on the calling thread and
  // releases the statement before returning.
  @Override
  public List<Group> getAll() {
    final String _sql = "SELECT * FROM group_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGroupid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupid");
      final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "creator");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      final int _cursorIndexOfCreatorNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "creatorNumber");
      final int _cursorIndexOfGrouptype = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
      final int _cursorIndexOfBuddypublickey = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_public_key");
      final int _cursorIndexOfBuddyseed = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_seed");
      final int _cursorIndexOfGroupprivatekey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfIsencryptedgroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_group");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Group _item = new Group();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.groupId = _cursor.isNull(_cursorIndexOfGroupid) ? null : _cursor.getString(_cursorIndexOfGroupid);
        _item.groupName = _cursor.isNull(_cursorIndexOfGroupname) ? null : _cursor.getString(_cursorIndexOfGroupname);
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.isCreator = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfCreator));
        _item.isMember = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfMember));
        _item.creatorNumber = _cursor.isNull(_cursorIndexOfCreatorNumber) ? null : _cursor.getString(_cursorIndexOfCreatorNumber);
        _item.groupType = _cursor.getInt(_cursorIndexOfGrouptype);
        _item.buddyPublicKey = _cursor.isNull(_cursorIndexOfBuddypublickey) ? null : _cursor.getString(_cursorIndexOfBuddypublickey);
        _item.buddySeed = _cursor.isNull(_cursorIndexOfBuddyseed) ? null : _cursor.getString(_cursorIndexOfBuddyseed);
        _item.groupPrivateKey = _cursor.isNull(_cursorIndexOfGroupprivatekey) ? null : _cursor.getString(_cursorIndexOfGroupprivatekey);
        _item.isEncryptedGroup = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsencryptedgroup));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // When no row matches, the else branch returns 0, the same value a stored non-member flag gives,
  // so a missing group looks like a non-member.
  @Override
  public int checkIfMember(final String groupId) {
    final String _sql = "SELECT member FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // member is the only selected column, so it is read by position 0.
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

  // Works like checkIfMember on the creator column; a missing group also yields 0.
  @Override
  public int checkIfCreator(final String groupId) {
    final String _sql = "SELECT creator FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // The count is turned into a boolean by getInt(0) != 0: a count of 2 gives true and 0 gives
  // false.
  @Override
  public boolean checkForGroup(final String groupId) {
    final String _sql = "SELECT COUNT(*) FROM group_table WHERE groupid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        // COUNT(*) always produces one row, so this branch only guards against an empty cursor.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null both when no row matches and when the stored name is NULL; the result can't tell
  // the two apart.
  @Override
  public String getGroupName(final String groupId) {
    final String _sql = "SELECT groupname FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the whole number column as one String; this method does no splitting into individual
  // members.
  @Override
  public String getGroupMembers(final String groupId) {
    final String _sql = "SELECT number FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the stored is_encrypted_group integer, or 0 when the group is absent.
  @Override
  public int getGroupE2EValue(final String groupId) {
    final String _sql = "SELECT is_encrypted_group FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // Returns null when no row matches; otherwise each of the three fields may be null on its own.
  @Override
  public StringTriple getE2EPublicKeySeedAndPrivateKeyHolderForGroup(final String groupId) {
    final String _sql = "SELECT buddy_public_key AS first, buddy_seed AS second, group_private_key AS third FROM group_table WHERE groupid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by the aliases first, second and third from the SQL, not by the
      // underlying column names.
      final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
      final int _cursorIndexOfSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "second");
      final int _cursorIndexOfThird = CursorUtil.getColumnIndexOrThrow(_cursor, "third");
      final StringTriple _result;
      if (_cursor.moveToFirst()) {
        final StringTriple _row = new StringTriple();
        _row.first = _cursor.isNull(_cursorIndexOfFirst) ? null : _cursor.getString(_cursorIndexOfFirst);
        _row.second = _cursor.isNull(_cursorIndexOfSecond) ? null : _cursor.getString(_cursorIndexOfSecond);
        _row.third = _cursor.isNull(_cursorIndexOfThird) ? null : _cursor.getString(_cursorIndexOfThird);
        _result = _row;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets all three key columns in one statement for the matching groupid; when no row matches, the
  // update changes nothing and no error is raised.
  @Override
  public void updateE2EPublicKeySeedAndPrivateKeyForGroup(final String groupId, final String publicKey, final String seed, final String privateKey) {
    __db.assertNotSuspendingTransaction();
    // Acquire takes the shared compiled statement; it must be handed back through release in the
    // finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateE2EPublicKeySeedAndPrivateKeyForGroup.acquire();
    int _argIndex = 1;
    if (publicKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, publicKey);
    }
    _argIndex++;
    if (seed == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seed);
    }
    _argIndex++;
    if (privateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, privateKey);
    }
    _argIndex++;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    // Binding is finished before the transaction starts; the row count from executeUpdateDelete is
    // discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Runs even if executeUpdateDelete throws, in which case the missing
      // setTransactionSuccessful makes endTransaction roll back; the statement is then returned
      // for the next call.
      __db.endTransaction();
      __preparedStmtOfUpdateE2EPublicKeySeedAndPrivateKeyForGroup.release(_stmt);
    }
  }

  // Stores member exactly as given, with no 0/1 conversion; for example, passing 5 stores 5, and
  // checkIfMember then returns 5.
  @Override
  public void changeGroupMemberShipStatus(final String groupId, final int member) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeGroupMemberShipStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, member);
    _argIndex++;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChangeGroupMemberShipStatus.release(_stmt);
    }
  }

  // Replaces the whole number column with members; passing null stores NULL.
  @Override
  public void updateGroupMembers(final String groupId, final String members) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMembers.acquire();
    int _argIndex = 1;
    if (members == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, members);
    }
    _argIndex++;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupMembers.release(_stmt);
    }
  }

  // Overwrites groupname for the matching row; a null groupName stores NULL, which getGroupName
  // then returns as null.
  @Override
  public void updateGroupName(final String groupId, final String groupName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex++;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  // One entry per row, keeping duplicates and NULLs; with no ORDER BY, the order is whatever
  // SQLite returns.
  @Override
  public List<String> getAllGroupMemberNumber() {
    final String _sql = "SELECT number FROM group_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list starts at the cursor's row count, so an empty table returns an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.isNull(0) ? null : _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // DISTINCT drops repeated ids; a NULL groupid would appear at most once, as a null entry.
  @Override
  public List<String> allUniqueGroupIds() {
    final String _sql = "SELECT DISTINCT groupid FROM group_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.isNull(0) ? null : _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list; the converter used in this class is only called through its static
  // methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
