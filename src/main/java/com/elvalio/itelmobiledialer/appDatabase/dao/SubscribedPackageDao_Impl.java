/*
 * Stores and reads SubscribedPackage rows in the subscribed_packages table through Room's
 * RoomDatabase, mapping fourteen columns one to one onto the object's fields. The constructor
 * builds four reusable statements once: an insert-or-replace adapter, a delete-by-key adapter, an
 * update-by-key adapter and a shared delete-everything statement. Each write method wraps its
 * statement in a begin, mark-successful, end transaction on the shared database, so a thrown
 * exception rolls the write back. The two read methods bind their arguments, look up each column
 * index by name, and copy text columns as strings or null.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;

import com.elvalio.itelmobiledialer.appDatabase.entities.SubscribedPackage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubscribedPackageDao_Impl implements SubscribedPackageDao {
  /**
   * Shared by every adapter and method here; each write method opens and ends its own transaction
   * on it, so calls must come from a context where a blocking database call is allowed.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscribedPackage> __insertionAdapterOfSubscribedPackage;

  private final EntityDeletionOrUpdateAdapter<SubscribedPackage> __deletionAdapterOfSubscribedPackage;

  private final EntityDeletionOrUpdateAdapter<SubscribedPackage> __updateAdapterOfSubscribedPackage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscribedPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Compiled once and reused for every insert call. OR REPLACE means a conflicting row, for
    // example one with the same _id, is removed and the new one written in its place rather than
    // the insert failing.
    this.__insertionAdapterOfSubscribedPackage = new EntityInsertionAdapter<SubscribedPackage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so an object whose _id is 0 does not write key
        // 0; with _id 7 the value 7 is used and any row with that key is replaced.
        return "INSERT OR REPLACE INTO `subscribed_packages` (`_id`,`package_id`,`package_name`,`package_value`,`package_activation_time`,`package_deactivation_time`,`group_id`,`thumbnail`,`valid_till`,`subtitle`,`unused_balance`,`available_minutes`,`package_type`,`unused_minutes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribedPackage value) {
        stmt.bindLong(1, value._id);
        // Each nullable field is checked first because bindString takes no null; a null field is
        // stored as SQL NULL.
        if (value.packageId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.packageId);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.packageValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.packageValue);
        }
        if (value.packageActivationTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.packageActivationTime);
        }
        if (value.packageDeactivationTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.packageDeactivationTime);
        }
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbnail);
        }
        if (value.validTill == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.validTill);
        }
        if (value.subtitle == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.subtitle);
        }
        if (value.unusedBalance == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.unusedBalance);
        }
        if (value.availableMinutes == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.availableMinutes);
        }
        if (value.packageType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.packageType);
        }
        if (value.unusedMinutes == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.unusedMinutes);
        }
      }
    };
    // Only the _id key is bound, so a delete removes the row with that key whatever the object's
    // other fields hold.
    this.__deletionAdapterOfSubscribedPackage = new EntityDeletionOrUpdateAdapter<SubscribedPackage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subscribed_packages` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribedPackage value) {
        stmt.bindLong(1, value._id);
      }
    };
    // Writes all fourteen columns of the row whose _id matches. OR ABORT makes a constraint
    // conflict fail the statement with an exception instead of replacing another row.
    this.__updateAdapterOfSubscribedPackage = new EntityDeletionOrUpdateAdapter<SubscribedPackage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `subscribed_packages` SET `_id` = ?,`package_id` = ?,`package_name` = ?,`package_value` = ?,`package_activation_time` = ?,`package_deactivation_time` = ?,`group_id` = ?,`thumbnail` = ?,`valid_till` = ?,`subtitle` = ?,`unused_balance` = ?,`available_minutes` = ?,`package_type` = ?,`unused_minutes` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribedPackage value) {
        // Slot 1 sets _id to the object's own key, the same value used in the WHERE clause at slot
        // 15, so the key never changes through this update.
        stmt.bindLong(1, value._id);
        if (value.packageId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.packageId);
        }
        if (value.packageName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.packageName);
        }
        if (value.packageValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.packageValue);
        }
        if (value.packageActivationTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.packageActivationTime);
        }
        if (value.packageDeactivationTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.packageDeactivationTime);
        }
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbnail);
        }
        if (value.validTill == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.validTill);
        }
        if (value.subtitle == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.subtitle);
        }
        if (value.unusedBalance == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.unusedBalance);
        }
        if (value.availableMinutes == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.availableMinutes);
        }
        if (value.packageType == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.packageType);
        }
        if (value.unusedMinutes == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.unusedMinutes);
        }
        // The fifteenth placeholder is the WHERE key; an object with _id 3 updates only the row
        // whose _id is 3.
        stmt.bindLong(15, value._id);
      }
    };
    // One compiled statement shared by deleteAll calls; acquire and release hand it out and take
    // it back. SQLite treats table names case-insensitively, so SUBSCRIBED_PACKAGES names the same
    // table as subscribed_packages.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM SUBSCRIBED_PACKAGES";
        return _query;
      }
    };
  }

  /**
   * Every column maps to a plain int or String field, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes every row in a single transaction; if the delete throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back.
   */
  @Override
  public void deleteAll() {
    // Room raises an error here if the caller is inside a suspending transaction, where this
    // blocking call is not permitted.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement goes back for reuse even when the delete or
      // transaction end throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every row in table order with no filter; an empty table gives an empty list, never
   * null.
   */
  @Override
  public List<SubscribedPackage> getAll() {
    final String _sql = "SELECT * FROM subscribed_packages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the result into an in-memory cursor, and null means no
    // cancellation signal, so the query cannot be cancelled part way.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once before the loop; if the table lacks any of these
      // columns, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfPackageValue = CursorUtil.getColumnIndexOrThrow(_cursor, "package_value");
      final int _cursorIndexOfPackageActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "package_activation_time");
      final int _cursorIndexOfPackageDeactivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "package_deactivation_time");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfValidTill = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_till");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnusedBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "unused_balance");
      final int _cursorIndexOfAvailableMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "available_minutes");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type");
      final int _cursorIndexOfUnusedMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "unused_minutes");
      // Sized to the row count so the list does not have to grow while rows are added.
      final List<SubscribedPackage> _result = new ArrayList<SubscribedPackage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscribedPackage _item;
        _item = new SubscribedPackage();
        // _id is never NULL-checked and is read as an int, unlike the text columns below.
        _item._id = _cursor.getInt(_cursorIndexOfId);
        // isNull is checked before getString so a SQL NULL arrives as a Java null rather than
        // depending on the cursor's handling of NULL.
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _item.packageId = null;
        } else {
          _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _item.packageName = null;
        } else {
          _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        if (_cursor.isNull(_cursorIndexOfPackageValue)) {
          _item.packageValue = null;
        } else {
          _item.packageValue = _cursor.getString(_cursorIndexOfPackageValue);
        }
        if (_cursor.isNull(_cursorIndexOfPackageActivationTime)) {
          _item.packageActivationTime = null;
        } else {
          _item.packageActivationTime = _cursor.getString(_cursorIndexOfPackageActivationTime);
        }
        if (_cursor.isNull(_cursorIndexOfPackageDeactivationTime)) {
          _item.packageDeactivationTime = null;
        } else {
          _item.packageDeactivationTime = _cursor.getString(_cursorIndexOfPackageDeactivationTime);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfValidTill)) {
          _item.validTill = null;
        } else {
          _item.validTill = _cursor.getString(_cursorIndexOfValidTill);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _item.subtitle = null;
        } else {
          _item.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfUnusedBalance)) {
          _item.unusedBalance = null;
        } else {
          _item.unusedBalance = _cursor.getString(_cursorIndexOfUnusedBalance);
        }
        if (_cursor.isNull(_cursorIndexOfAvailableMinutes)) {
          _item.availableMinutes = null;
        } else {
          _item.availableMinutes = _cursor.getString(_cursorIndexOfAvailableMinutes);
        }
        if (_cursor.isNull(_cursorIndexOfPackageType)) {
          _item.packageType = null;
        } else {
          _item.packageType = _cursor.getString(_cursorIndexOfPackageType);
        }
        if (_cursor.isNull(_cursorIndexOfUnusedMinutes)) {
          _item.unusedMinutes = null;
        } else {
          _item.unusedMinutes = _cursor.getString(_cursorIndexOfUnusedMinutes);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns the pooled statement and
      // frees the cursor even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a package by its package_id column, not by _id. With no match it returns null; with
   * several matches only the first row the cursor yields is mapped.
   */
  @Override
  public SubscribedPackage getSubscribedPackageInfoByID(final String packageID) {
    final String _sql = "SELECT * FROM SUBSCRIBED_PACKAGES WHERE package_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null packageID binds SQL NULL, and package_id = NULL is never true in SQL, so a null
    // argument always returns null even if rows with a NULL package_id exist.
    if (packageID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfPackageValue = CursorUtil.getColumnIndexOrThrow(_cursor, "package_value");
      final int _cursorIndexOfPackageActivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "package_activation_time");
      final int _cursorIndexOfPackageDeactivationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "package_deactivation_time");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfValidTill = CursorUtil.getColumnIndexOrThrow(_cursor, "valid_till");
      final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
      final int _cursorIndexOfUnusedBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "unused_balance");
      final int _cursorIndexOfAvailableMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "available_minutes");
      final int _cursorIndexOfPackageType = CursorUtil.getColumnIndexOrThrow(_cursor, "package_type");
      final int _cursorIndexOfUnusedMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "unused_minutes");
      final SubscribedPackage _result;
      // moveToFirst is false on an empty result, which sends control to the null branch below.
      if (_cursor.moveToFirst()) {
        _result = new SubscribedPackage();
        _result._id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _result.packageId = null;
        } else {
          _result.packageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _result.packageName = null;
        } else {
          _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        if (_cursor.isNull(_cursorIndexOfPackageValue)) {
          _result.packageValue = null;
        } else {
          _result.packageValue = _cursor.getString(_cursorIndexOfPackageValue);
        }
        if (_cursor.isNull(_cursorIndexOfPackageActivationTime)) {
          _result.packageActivationTime = null;
        } else {
          _result.packageActivationTime = _cursor.getString(_cursorIndexOfPackageActivationTime);
        }
        if (_cursor.isNull(_cursorIndexOfPackageDeactivationTime)) {
          _result.packageDeactivationTime = null;
        } else {
          _result.packageDeactivationTime = _cursor.getString(_cursorIndexOfPackageDeactivationTime);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _result.thumbnail = null;
        } else {
          _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfValidTill)) {
          _result.validTill = null;
        } else {
          _result.validTill = _cursor.getString(_cursorIndexOfValidTill);
        }
        if (_cursor.isNull(_cursorIndexOfSubtitle)) {
          _result.subtitle = null;
        } else {
          _result.subtitle = _cursor.getString(_cursorIndexOfSubtitle);
        }
        if (_cursor.isNull(_cursorIndexOfUnusedBalance)) {
          _result.unusedBalance = null;
        } else {
          _result.unusedBalance = _cursor.getString(_cursorIndexOfUnusedBalance);
        }
        if (_cursor.isNull(_cursorIndexOfAvailableMinutes)) {
          _result.availableMinutes = null;
        } else {
          _result.availableMinutes = _cursor.getString(_cursorIndexOfAvailableMinutes);
        }
        if (_cursor.isNull(_cursorIndexOfPackageType)) {
          _result.packageType = null;
        } else {
          _result.packageType = _cursor.getString(_cursorIndexOfPackageType);
        }
        if (_cursor.isNull(_cursorIndexOfUnusedMinutes)) {
          _result.unusedMinutes = null;
        } else {
          _result.unusedMinutes = _cursor.getString(_cursorIndexOfUnusedMinutes);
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

  /**
   * Inserts the whole list in one transaction and returns the new row ids in list order; for
   * example three objects with _id 0 give three fresh ids. If any insert throws, none of them is
   * kept.
   */
  @Override
  public List<Long> insertAll(final List<SubscribedPackage> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the OR REPLACE insert, so an element whose _id already exists replaces that
      // row instead of failing the batch.
      final List<Long> _result = __insertionAdapterOfSubscribedPackage.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the single row whose _id matches the given object and returns how many rows went,
   * which is 1 on a match and 0 when no row has that key.
   */
  @Override
  public int delete(final SubscribedPackage list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the delete statement changed; it is added to a counter
      // starting at 0.
      _total +=__deletionAdapterOfSubscribedPackage.handle(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces one row and returns its row id; when the object's _id is 0 the id comes
   * from the database.
   */
  @Override
  public long insert(final SubscribedPackage subscribedPackage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSubscribedPackage.insertAndReturnId(subscribedPackage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row whose _id matches and returns the rows changed, 1 or 0; a missing key
   * inserts nothing and simply returns 0.
   */
  @Override
  public int update(final SubscribedPackage list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // A constraint conflict makes the OR ABORT statement throw before setTransactionSuccessful,
      // so the transaction is rolled back.
      _total +=__updateAdapterOfSubscribedPackage.handle(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
