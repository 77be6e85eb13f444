/*
 * Maps UserNumber objects to and from rows of the user_number table, using Room's adapters, shared
 * statements and query helpers on the one RoomDatabase passed to the constructor. Every write
 * statement is built once in the constructor and reused. Each write method runs inside its own
 * begin, mark-successful, end transaction, so an exception part-way through is rolled back. Reads
 * either return a list straight away or a LiveData that reruns the same SELECT whenever
 * user_number is written through Room. Entity delete and update match rows by contactID, while the
 * custom statements match by number, and markedAsVerified also matches countryCode.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the user_number table: the numbers the user added to the account.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserNumberDao_Impl implements UserNumberDao {
  // Shared by every method: all statements are compiled against it, and every write transaction is
  // opened on it.
  private final RoomDatabase __db;

  // Writes all six columns. Because of OR REPLACE, a row that clashes on a unique or primary key
  // is deleted and replaced by the new one instead of the insert failing.
  private final EntityInsertionAdapter<UserNumber> __insertionAdapterOfUserNumber;

  // Matches on contactID alone, so the other fields of the passed object play no part, and every
  // row with that contactID is removed.
  private final EntityDeletionOrUpdateAdapter<UserNumber> __deletionAdapterOfUserNumber;

  private final EntityDeletionOrUpdateAdapter<UserNumber> __updateAdapterOfUserNumber;

  // These three statements are compiled once and handed out by acquire. Each method below must
  // give its statement back with release, even when the statement throws.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfMarkedAsVerified;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFromUserNumber;

  public UserNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserNumber = new EntityInsertionAdapter<UserNumber>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_number` (`number`,`label`,`isVerified`,`contactID`,`countryCode`,`action`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserNumber value) {
        // String fields may be null and are bound as SQL NULL, because bindString takes a non-null
        // value.
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        // Positions 3, 4 and 6 come from primitives, so they are bound without a null check. Every
        // position must follow the column order in createQuery.
        stmt.bindLong(3, value.isVerified());
        stmt.bindLong(4, value.getContactID());
        if (value.getCountryCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountryCode());
        }
        stmt.bindLong(6, value.getAction());
      }
    };
    this.__deletionAdapterOfUserNumber = new EntityDeletionOrUpdateAdapter<UserNumber>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_number` WHERE `contactID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserNumber value) {
        stmt.bindLong(1, value.getContactID());
      }
    };
    this.__updateAdapterOfUserNumber = new EntityDeletionOrUpdateAdapter<UserNumber>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw from this statement. The calling method's
        // endTransaction then rolls the whole transaction back.
        return "UPDATE OR ABORT `user_number` SET `number` = ?,`label` = ?,`isVerified` = ?,`contactID` = ?,`countryCode` = ?,`action` = ? WHERE `contactID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserNumber value) {
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNumber());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLabel());
        }
        stmt.bindLong(3, value.isVerified());
        stmt.bindLong(4, value.getContactID());
        if (value.getCountryCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountryCode());
        }
        stmt.bindLong(6, value.getAction());
        // Position 7 is the WHERE key and gets the same contactID as SET position 4, so an update
        // never moves a row to another contactID. Every row with that contactID is rewritten with
        // the item's values.
        stmt.bindLong(7, value.getContactID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_number";
        return _query;
      }
    };
    this.__preparedStmtOfMarkedAsVerified = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds number to the first placeholder and the second method argument to countryCode. A
        // NULL in either never equals anything in SQL, so a null argument updates no rows.
        final String _query = "UPDATE user_number SET isVerified = 1 WHERE number = ? AND countryCode = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFromUserNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_number WHERE number = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserNumber item) {
    // Fails fast if this thread is inside a suspending Room transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row written, whether newly inserted or replacing an older
      // row.
      final long _result = __insertionAdapterOfUserNumber.insertAndReturnId(item);
      // Reached only if the insert did not throw. Without this flag, endTransaction in the finally
      // block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<UserNumber> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction, so either every row lands or, on an exception, none
      // do. The returned ids follow the order of the list.
      final List<Long> _result = __insertionAdapterOfUserNumber.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserNumber item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has this contactID.
      _total += __deletionAdapterOfUserNumber.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserNumber item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the count of rows rewritten. It is 0 when no row has the item's contactID, and in
      // that case nothing is inserted instead.
      _total += __updateAdapterOfUserNumber.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserNumber>> getUserNumbers() {
    final String _sql = "SELECT * FROM user_number";
    // Pooled query object with no bind arguments. It is held for the LiveData's whole life, not
    // released after one run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns call() on its query executor whenever user_number is invalidated by a write
    // while the LiveData has active observers. The false argument means the read is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_number"}, false, new Callable<List<UserNumber>>() {
      @Override
      public List<UserNumber> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name on each run. A missing column throws, which shows
          // up when the table schema and this mapping disagree.
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
          final int _cursorIndexOfContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "contactID");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          // Presized to the row count. An empty table gives an empty list, not null.
          final List<UserNumber> _result = new ArrayList<UserNumber>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Text columns are checked for NULL first, so a missing value becomes a null field
            // rather than being read as a string.
            final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            final String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
            final int _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
            final long _tmpContactID = _cursor.getLong(_cursorIndexOfContactID);
            final String _tmpCountryCode = _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode);
            final int _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            // The arguments must keep the constructor's order: number, label, isVerified,
            // contactID, countryCode, action.
            final UserNumber _item = new UserNumber(_tmpNumber, _tmpLabel, _tmpIsVerified, _tmpContactID, _tmpCountryCode, _tmpAction);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun of call() reuses the statement, so it cannot be released after one run. It
      // goes back to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UserNumber> getUserNumbersList() {
    final String _sql = "SELECT * FROM user_number";
    // Same query as getUserNumbers, but blocking and run once, so the query object is released in
    // the finally block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "contactID");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final List<UserNumber> _result = new ArrayList<UserNumber>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpNumber = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        final String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
        final int _tmpIsVerified = _cursor.getInt(_cursorIndexOfIsVerified);
        final long _tmpContactID = _cursor.getLong(_cursorIndexOfContactID);
        final String _tmpCountryCode = _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode);
        final int _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        final UserNumber _item = new UserNumber(_tmpNumber, _tmpLabel, _tmpIsVerified, _tmpContactID, _tmpCountryCode, _tmpAction);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction, so it
    // returns to the pool even if the delete throws.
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
  public void markedAsVerified(final String number, final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkedAsVerified.acquire();
    int _argIndex = 1;
    if (number == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, number);
    }
    _argIndex++;
    // The argument named type is matched against the countryCode column. For example, ("555",
    // "44") marks only rows with number 555 and countryCode 44.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkedAsVerified.release(_stmt);
    }
  }

  @Override
  public void removeFromUserNumber(final String number) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromUserNumber.acquire();
    int _argIndex = 1;
    // A null number binds NULL, which the test number = ? never matches, so nothing is deleted.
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
      __preparedStmtOfRemoveFromUserNumber.release(_stmt);
    }
  }

  // Every column is a string or an integer bound directly, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
