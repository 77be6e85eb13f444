/*
 * Implements SubscriberDao on a RoomDatabase. Entity adapters bind all eleven subscriber columns;
 * insert replaces on conflict, while delete and update find the row by number. Each fixed write is
 * a shared statement: it is acquired, bound, run inside a transaction, then released in a finally
 * block. Each read acquires a RoomSQLiteQuery and binds it, runs it with DBUtil.query, and maps
 * the cursor. It then closes the cursor and releases the query in finally. Cursor-returning
 * methods hand the cursor back open, and the LiveData query reruns whenever the subscriber table
 * changes.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomDateTypeConverter;

import e2e.signal.StringTriple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the subscriber table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriberDao_Impl implements SubscriberDao {
  // The one database all adapters and statements are bound to; every transaction in this class
  // begins and ends on it.
  private final RoomDatabase __db;

  // Builds INSERT OR REPLACE and binds an entity's fields by position 1 to 11.
  private final EntityInsertionAdapter<Subscriber> __insertionAdapterOfSubscriber;

  // Deletes the row whose number equals the entity's number; other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<Subscriber> __deletionAdapterOfSubscriber;

  // Rewrites all eleven columns of the row found by the entity's current number.
  private final EntityDeletionOrUpdateAdapter<Subscriber> __updateAdapterOfSubscriber;

  // Each SharedSQLiteStatement lets Room reuse one compiled statement across calls instead of
  // compiling it each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubscribers;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePresenceState;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePresence;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePresenceNote;

  private final SharedSQLiteStatement __preparedStmtOfUpdateE2EPublicKeyAndSeedForBuddy;

  private final SharedSQLiteStatement __preparedStmtOfResetPresence;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscriberHash;

  // Builds every adapter and statement once, all bound to the same database.
  public SubscriberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriber = new EntityInsertionAdapter<Subscriber>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, and both bind methods must keep the same
        // order. OR REPLACE deletes a row that breaks a unique or primary-key constraint and
        // inserts the new one in its place.
        return "INSERT OR REPLACE INTO `subscriber` (`_id`,`number`,`name`,`lookup_key`,`presencestate`,`presencenote`,`subscriberimagehash`,`last_online_time`,`isfavourite`,`buddy_public_key`,`buddy_seed`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscriber value) {
        // _id, presenceState and isFavourite are primitives, so they are bound directly with no
        // null branch.
        stmt.bindLong(1, value._id);
        // Each nullable string binds SQL NULL when the field is null, because binding a null
        // string is not allowed.
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.lookUpKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lookUpKey);
        }
        stmt.bindLong(5, value.presenceState);
        if (value.presenceNote == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.presenceNote);
        }
        if (value.subscriberImageHash == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subscriberImageHash);
        }
        // The Date goes through RoomDateTypeConverter to a Long; a null result is stored as NULL.
        final Long _tmp_1 = RoomDateTypeConverter.toLong(value.lastOnlineTime);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.isFavourite);
        if (value.buddyPublicKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.buddyPublicKey);
        }
        if (value.buddySeed == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.buddySeed);
        }
      }
    };
    this.__deletionAdapterOfSubscriber = new EntityDeletionOrUpdateAdapter<Subscriber>(__db) {
      @Override
      public String createQuery() {
        // A null number binds NULL, and "number = NULL" is never true in SQL, so nothing is
        // deleted.
        return "DELETE FROM `subscriber` WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscriber value) {
        if (value.number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.number);
        }
      }
    };
    this.__updateAdapterOfSubscriber = new EntityDeletionOrUpdateAdapter<Subscriber>(__db) {
      @Override
      public String createQuery() {
        // The WHERE uses the entity's own number, so an update can't change a row's number: a
        // changed number matches no row. OR ABORT makes a constraint conflict fail the statement
        // with an exception instead of replacing rows.
        return "UPDATE OR ABORT `subscriber` SET `_id` = ?,`number` = ?,`name` = ?,`lookup_key` = ?,`presencestate` = ?,`presencenote` = ?,`subscriberimagehash` = ?,`last_online_time` = ?,`isfavourite` = ?,`buddy_public_key` = ?,`buddy_seed` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subscriber value) {
        stmt.bindLong(1, value._id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.lookUpKey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lookUpKey);
        }
        stmt.bindLong(5, value.presenceState);
        if (value.presenceNote == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.presenceNote);
        }
        if (value.subscriberImageHash == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.subscriberImageHash);
        }
        final Long _tmp_1 = RoomDateTypeConverter.toLong(value.lastOnlineTime);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        stmt.bindLong(9, value.isFavourite);
        if (value.buddyPublicKey == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.buddyPublicKey);
        }
        if (value.buddySeed == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.buddySeed);
        }
        // Parameter 12 is the WHERE key and is bound from the same number field as parameter 2.
        if (value.number == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.number);
        }
      }
    };
    this.__preparedStmtOfDeleteAllSubscribers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePresenceState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE subscriber SET presencestate = ? WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePresence = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE subscriber SET presencestate = ?, presencenote = ?, last_online_time = ? WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePresenceNote = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE subscriber SET presencenote = ? WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateE2EPublicKeyAndSeedForBuddy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE subscriber SET buddy_public_key = ?, buddy_seed = ? WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfResetPresence = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: the single parameter is written to every row.
        final String _query = "UPDATE subscriber SET presencestate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubscriberHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NULL is written literally, so number is the only parameter.
        final String _query = "UPDATE subscriber SET subscriberimagehash = NULL WHERE number = ?";
        return _query;
      }
    };
  }

  // Returns the rowid of the inserted row.
  @Override
  public long insert(final Subscriber item) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSubscriber.insertAndReturnId(item);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<Subscriber> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any item rolls back all of
      // them. Ids come back in list order.
      final List<Long> _result = __insertionAdapterOfSubscriber.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Subscriber item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is 0 when no row has that number.
      _total += __deletionAdapterOfSubscriber.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Subscriber item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when the number is not stored.
      _total += __updateAdapterOfSubscriber.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isSubscriber(final String number) {
    final String _sql = "SELECT COUNT(*) FROM subscriber WHERE number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not wrapped in a copy, and null means no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // COUNT(*) always yields one row; the else branch only guards an empty cursor.
      if (_cursor.moveToFirst()) {
        // Any nonzero count gives true. For example, two rows with the number give a count of 2
        // and so true.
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
  public List<String> getSubscriberNumbers(final List<String> numbers) {
    // The IN list gets one placeholder per element. Three numbers give "IN (?,?,?)", and an empty
    // list gives "IN ()", which SQLite accepts and which matches nothing.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT number FROM subscriber WHERE number IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per list element. A list longer than SQLite's host-parameter limit makes
    // the query fail.
    final int _argCount = 0 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in list order from index 1. A null element binds NULL, which matches no
    // row.
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list ahead, so it holds one entry per matched row.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is number, the only selected column.
        _item = _cursor.isNull(0) ? null : _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Subscriber getSubscriberByNumber(final String number) {
    final String _sql = "SELECT * FROM subscriber WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before reading rows. A missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
      final int _cursorIndexOfPresencestate = CursorUtil.getColumnIndexOrThrow(_cursor, "presencestate");
      final int _cursorIndexOfPresencenote = CursorUtil.getColumnIndexOrThrow(_cursor, "presencenote");
      final int _cursorIndexOfSubscriberimagehash = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberimagehash");
      final int _cursorIndexOfLastonlinetime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_online_time");
      final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavourite");
      final int _cursorIndexOfBuddypublickey = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_public_key");
      final int _cursorIndexOfBuddyseed = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_seed");
      final Subscriber _result;
      // Only the first row is mapped; no match gives null.
      if (_cursor.moveToFirst()) {
        final Subscriber _row = new Subscriber();
        _row._id = _cursor.getInt(_cursorIndexOfId);
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _row.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _row.lookUpKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
        _row.presenceState = _cursor.getInt(_cursorIndexOfPresencestate);
        _row.presenceNote = _cursor.isNull(_cursorIndexOfPresencenote) ? null : _cursor.getString(_cursorIndexOfPresencenote);
        _row.subscriberImageHash = _cursor.isNull(_cursorIndexOfSubscriberimagehash) ? null : _cursor.getString(_cursorIndexOfSubscriberimagehash);
        // A NULL column passes null to the converter rather than reading it as 0.
        _row.lastOnlineTime = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfLastonlinetime) ? null : _cursor.getLong(_cursorIndexOfLastonlinetime));
        _row.isFavourite = _cursor.getInt(_cursorIndexOfIsfavourite);
        _row.buddyPublicKey = _cursor.isNull(_cursorIndexOfBuddypublickey) ? null : _cursor.getString(_cursorIndexOfBuddypublickey);
        _row.buddySeed = _cursor.isNull(_cursorIndexOfBuddyseed) ? null : _cursor.getString(_cursorIndexOfBuddyseed);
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

  @Override
  public String getPresenceNote(final String number) {
    final String _sql = "SELECT presencenote FROM subscriber WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // null comes back both when the number has no row and when its note is NULL, so callers
        // can't tell these apart.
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

  @Override
  public void deleteAllSubscribers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released after it ends, in
    // finally. It returns for reuse even when the update throws.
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
  public void updatePresenceState(final String number, final int presenceState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePresenceState.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL placeholders: state at index 1, number at index 2.
    _stmt.bindLong(_argIndex, presenceState);
    _argIndex++;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePresenceState.release(_stmt);
    }
  }

  @Override
  public void updatePresence(final String number, final int presenceState, final String presenceNote, final Long lastOnlineTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePresence.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, presenceState);
    _argIndex++;
    if (presenceNote == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, presenceNote);
    }
    _argIndex++;
    // A null lastOnlineTime clears the stored time instead of keeping the old value.
    if (lastOnlineTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, lastOnlineTime);
    }
    _argIndex++;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePresence.release(_stmt);
    }
  }

  @Override
  public void updatePresenceNote(final String number, final String presenceNote) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePresenceNote.acquire();
    int _argIndex = 1;
    if (presenceNote == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, presenceNote);
    }
    _argIndex++;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePresenceNote.release(_stmt);
    }
  }

  @Override
  public void updateE2EPublicKeyAndSeedForBuddy(final String number, final String publicKey, final String seed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateE2EPublicKeyAndSeedForBuddy.acquire();
    int _argIndex = 1;
    // The key and seed are bound before the number, matching the SET clause order.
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
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateE2EPublicKeyAndSeedForBuddy.release(_stmt);
    }
  }

  @Override
  public void resetPresence(final int presenceState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetPresence.acquire();
    int _argIndex = 1;
    // Only one parameter is bound, and the update reaches every row.
    _stmt.bindLong(_argIndex, presenceState);
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetPresence.release(_stmt);
    }
  }

  @Override
  public Cursor getSubscriberCursor() {
    final String _sql = "SELECT * FROM subscriber ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The caller receives the open cursor and must close it; the query is not read here.
    return __db.query(_statement);
  }

  @Override
  public Cursor getSubscriberSearch(final String query) {
    final String _sql = "SELECT * FROM subscriber WHERE name LIKE ? OR number LIKE ? ORDER BY name COLLATE NOCASE";
    // Two placeholders, both bound to the same string: one tests name, the other tests number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    return __db.query(_statement);
  }

  @Override
  public Cursor getE2ESubscriber() {
    // The comparison with '' excludes empty keys; NULL keys are excluded by IS NOT NULL.
    final String _sql = "SELECT * FROM subscriber WHERE buddy_public_key IS NOT NULL AND buddy_public_key != '' ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor getE2ESubscriberSearch(final String query) {
    final String _sql = "SELECT * FROM subscriber WHERE buddy_public_key IS NOT NULL AND buddy_public_key != '' AND (name LIKE ? OR number LIKE ?) ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    // Uses the same binding as getSubscriberSearch, with the key filter added.
    return __db.query(_statement);
  }

  @Override
  public LiveData<List<Subscriber>> getSubscriberLive() {
    final String _sql = "SELECT * FROM subscriber";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable reruns when the subscriber table is invalidated and the LiveData is observed.
    // The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"subscriber"}, false, new Callable<List<Subscriber>>() {
      @Override
      public List<Subscriber> call() throws Exception {
        // Each rerun executes the same statement again, so it is not released after a single run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
          final int _cursorIndexOfPresencestate = CursorUtil.getColumnIndexOrThrow(_cursor, "presencestate");
          final int _cursorIndexOfPresencenote = CursorUtil.getColumnIndexOrThrow(_cursor, "presencenote");
          final int _cursorIndexOfSubscriberimagehash = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriberimagehash");
          final int _cursorIndexOfLastonlinetime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_online_time");
          final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isfavourite");
          final int _cursorIndexOfBuddypublickey = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_public_key");
          final int _cursorIndexOfBuddyseed = CursorUtil.getColumnIndexOrThrow(_cursor, "buddy_seed");
          // A new list and new Subscriber objects are built on each rerun; one emission's list
          // does not change when a later rerun runs.
          final List<Subscriber> _result = new ArrayList<Subscriber>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Subscriber _item = new Subscriber();
            _item._id = _cursor.getInt(_cursorIndexOfId);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            _item.lookUpKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
            _item.presenceState = _cursor.getInt(_cursorIndexOfPresencestate);
            _item.presenceNote = _cursor.isNull(_cursorIndexOfPresencenote) ? null : _cursor.getString(_cursorIndexOfPresencenote);
            _item.subscriberImageHash = _cursor.isNull(_cursorIndexOfSubscriberimagehash) ? null : _cursor.getString(_cursorIndexOfSubscriberimagehash);
            _item.lastOnlineTime = RoomDateTypeConverter.toDate(_cursor.isNull(_cursorIndexOfLastonlinetime) ? null : _cursor.getLong(_cursorIndexOfLastonlinetime));
            _item.isFavourite = _cursor.getInt(_cursorIndexOfIsfavourite);
            _item.buddyPublicKey = _cursor.isNull(_cursorIndexOfBuddypublickey) ? null : _cursor.getString(_cursorIndexOfBuddypublickey);
            _item.buddySeed = _cursor.isNull(_cursorIndexOfBuddyseed) ? null : _cursor.getString(_cursorIndexOfBuddyseed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, because every
      // rerun needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String getSubscriberHash(final String number) {
    final String _sql = "SELECT subscriberimagehash FROM subscriber WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // As with the presence note, no row and a NULL hash both give null.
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

  @Override
  public void deleteSubscriberHash(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscriberHash.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubscriberHash.release(_stmt);
    }
  }

  @Override
  public StringTriple getE2EPublicKeyAndSeedForBuddy(final String number) {
    // The aliases first, second and third must match the StringTriple field names being read.
    final String _sql = "SELECT buddy_public_key AS first, buddy_seed AS second, NULL AS third FROM subscriber WHERE number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "first");
      final int _cursorIndexOfSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "second");
      // third is NULL in the SQL, so it always reads as null.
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

  // RoomDateTypeConverter is reached through static calls, and the returned list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
