/*
 * Implements PersistentDao on Room with three statement adapters, one each for insert, delete and
 * update, built once in the constructor against the given RoomDatabase. Each write method first
 * checks that it is not inside a suspending transaction. It then opens a transaction, runs its
 * adapter, marks the transaction successful and ends it in a finally block, so a thrown error
 * rolls the write back. Rows are matched by the key field, which is stored in the id column.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.Persistent;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersistentDao_Impl implements PersistentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Persistent> __insertionAdapterOfPersistent;

  private final EntityDeletionOrUpdateAdapter<Persistent> __deletionAdapterOfPersistent;

  private final EntityDeletionOrUpdateAdapter<Persistent> __updateAdapterOfPersistent;

  public PersistentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersistent = new EntityInsertionAdapter<Persistent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose key already exists overwrite that row instead of
        // failing, so insert also works as an upsert.
        return "INSERT OR REPLACE INTO `persistent` (`id`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Persistent value) {
        // Each nullable field is bound as SQL NULL when absent and as its string otherwise.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
    this.__deletionAdapterOfPersistent = new EntityDeletionOrUpdateAdapter<Persistent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `persistent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Persistent value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__updateAdapterOfPersistent = new EntityDeletionOrUpdateAdapter<Persistent>(__db) {
      @Override
      public String createQuery() {
        // The key is bound to both SET and WHERE, so an update rewrites value for the row whose id
        // equals key and leaves the key unchanged. OR ABORT stops the statement on a constraint
        // error.
        return "UPDATE OR ABORT `persistent` SET `id` = ?,`value` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Persistent value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
        if (value.key == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.key);
        }
      }
    };
  }

  @Override
  public List<Long> insertAll(List<Persistent> persistent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfPersistent.insertAndReturnIdsList(persistent);
      // Without this call endTransaction rolls back, so it runs only after every row is written.
      // One failing row discards the whole list.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(Persistent persistent) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has this key.
      _result += __deletionAdapterOfPersistent.handle(persistent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Persistent persistent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the SQLite row id of the written row, not the string key.
      long _result = __insertionAdapterOfPersistent.insertAndReturnId(persistent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Persistent persistent) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // Returns the count of updated rows, so 0 means no row had this key.
      _result += __updateAdapterOfPersistent.handle(persistent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The empty list states that these adapters need no type converters, since every bound field is
  // a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
