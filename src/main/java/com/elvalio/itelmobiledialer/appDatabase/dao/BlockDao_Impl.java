/*
 * Carries out each BlockDao call on the block table with SQLite statements bound by position.
 * Every write runs in a transaction that is marked successful only after its statement finishes,
 * so a thrown error rolls it back. One-shot reads close their cursor and return their pooled query
 * in finally. Fixed-text statements are compiled once and reused through SharedSQLiteStatement,
 * while the LiveData query keeps its pooled query until the query object is collected.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.Block;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the block table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlockDao_Impl implements BlockDao {
  private final RoomDatabase __db;

  // Adapters that bind a Block's fields for insert, delete and update; each is built once in the
  // constructor and reused on every call.
  private final EntityInsertionAdapter<Block> __insertionAdapterOfBlock;

  private final EntityDeletionOrUpdateAdapter<Block> __deletionAdapterOfBlock;

  private final EntityDeletionOrUpdateAdapter<Block> __updateAdapterOfBlock;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBlockContact;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBlockContacts;

  public BlockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlock = new EntityInsertionAdapter<Block>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns an insert that clashes with a stored key into a replacement of that
        // whole row instead of an error.
        return "INSERT OR REPLACE INTO `block` (`_id`,`number`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Block value) {
        stmt.bindLong(1, value._id);
        // The string column may be null and goes in as SQL NULL; the primitive _id is always bound
        // as it stands on the object.
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
      }
    };
    this.__deletionAdapterOfBlock = new EntityDeletionOrUpdateAdapter<Block>(__db) {
      @Override
      public String createQuery() {
        // Delete finds the row by number alone, so the _id on the passed Block is ignored.
        return "DELETE FROM `block` WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Block value) {
        if (value.number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.number);
        }
      }
    };
    this.__updateAdapterOfBlock = new EntityDeletionOrUpdateAdapter<Block>(__db) {
      @Override
      public String createQuery() {
        // The row is found by its current number, and position 3 repeats that same number, so
        // update can change _id but never moves a row to another number. OR ABORT makes a
        // constraint clash throw.
        return "UPDATE OR ABORT `block` SET `_id` = ?,`number` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Block value) {
        stmt.bindLong(1, value._id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        if (value.number == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.number);
        }
      }
    };
    // Compiled once and shared by every deleteBlockContact call; acquire hands the statement out
    // and release gives it back.
    this.__preparedStmtOfDeleteBlockContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM block WHERE number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBlockContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM block";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Block item) {
    // Rejects the call while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The transaction commits only if this insert returns, because setTransactionSuccessful
      // comes after it.
      final long _result = __insertionAdapterOfBlock.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits when the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<Block> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items share one transaction, so a failure on any item leaves none of them written; the
      // ids come back in list order.
      final List<Long> _result = __insertionAdapterOfBlock.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Block item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when a row had that number, 0 when none did.
      _total += __deletionAdapterOfBlock.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Block item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 0 when no row has the object's number; no new row is created.
      _total += __updateAdapterOfBlock.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean isBlockedContact(final String number) {
    final String _sql = "SELECT COUNT(*) FROM block WHERE number = ?";
    // Borrows a pooled query object sized for one argument, and returns it to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL NULL never equals anything, so a null number finds no row and the method returns false.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // COUNT(*) always yields one row, so any count above 0 means blocked.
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
  public LiveData<Boolean> isBlockedContactLive(final String number) {
    final String _sql = "SELECT COUNT(*) FROM block WHERE number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    // The LiveData reruns the query whenever the block table is written, and observers get the
    // fresh answer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"block"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            // COUNT(*) is never NULL, so observers see true or false; null is only the fallback
            // for a missing row.
            _result = _cursor.isNull(0) ? null : _cursor.getInt(0) != 0;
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
        // Every rerun reuses the bound query, so it goes back to the pool only when the callable
        // itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Block getBlockedContact(final String number) {
    final String _sql = "SELECT * FROM block WHERE number = ? LIMIT 1";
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
      // Column positions are looked up by name, so they stay right if the table's column order
      // changes.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final Block _result;
      if (_cursor.moveToFirst()) {
        final Block _row = new Block();
        _row._id = _cursor.getInt(_cursorIndexOfId);
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _result = _row;
      } else {
        // A miss returns null rather than an empty Block.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBlockContact(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBlockContact.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      // Removes every row with that number; when no row matches, nothing happens and no error is
      // raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBlockContact.release(_stmt);
    }
  }

  @Override
  public void deleteAllBlockContacts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBlockContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBlockContacts.release(_stmt);
    }
  }

  @Override
  public void deleteBlockContactsNotIn(final List<String> numbers) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM block WHERE number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    // The placeholder count follows the list size. For example, ["111","222"] gives DELETE FROM
    // block WHERE number NOT IN (?,?), with "111" bound at 1 and "222" at 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the statement text depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : numbers) {
      // A null in the list makes NOT IN yield NULL for every number not otherwise listed, so those
      // rows are kept rather than deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are listed, because every Block column is a plain int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
