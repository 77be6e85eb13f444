/*
 * Maps Recharge objects to and from rows of recharge_table using SQLite statements on the
 * RoomDatabase passed in. The constructor builds three reusable adapters, for insert, delete and
 * update, and each adapter's bind method copies entity fields into numbered placeholders. The
 * write methods wrap each adapter call in a transaction, so a failure part way through rolls the
 * whole call back. getAll reads every row back through a cursor and builds a Recharge from each
 * row's columns.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.Recharge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RechargeDao_Impl implements RechargeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Recharge> __insertionAdapterOfRecharge;

  private final EntityDeletionOrUpdateAdapter<Recharge> __deletionAdapterOfRecharge;

  private final EntityDeletionOrUpdateAdapter<Recharge> __updateAdapterOfRecharge;

  public RechargeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecharge = new EntityInsertionAdapter<Recharge>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts with an existing one replaces it instead of
        // raising an error. nullif turns an _id of 0 into NULL, so an entity still holding the
        // default 0 is inserted with a NULL _id rather than a literal 0.
        return "INSERT OR REPLACE INTO `recharge_table` (`_id`,`amount`,`currency_code`,`transaction_id`,`payment_method`,`status`,`refund_text`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recharge value) {
        // Placeholder numbers must follow the column list above, from 1 for _id to 7 for
        // refund_text. Each nullable String is checked first, so a null field becomes SQL NULL.
        stmt.bindLong(1, value._id);
        if (value.amount == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.amount);
        }
        if (value.currencyCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.currencyCode);
        }
        if (value.transactionId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.transactionId);
        }
        if (value.paymentMethod == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.paymentMethod);
        }
        stmt.bindLong(6, value.status);
        if (value.refundText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.refundText);
        }
      }
    };
    // Deletion matches on _id alone and ignores the other fields of the passed Recharge, so a
    // stale copy with the right _id still removes the row.
    this.__deletionAdapterOfRecharge = new EntityDeletionOrUpdateAdapter<Recharge>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recharge_table` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recharge value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfRecharge = new EntityDeletionOrUpdateAdapter<Recharge>(__db) {
      @Override
      public String createQuery() {
        // Under UPDATE OR ABORT, a constraint failure undoes this statement and raises an error.
        return "UPDATE OR ABORT `recharge_table` SET `_id` = ?,`amount` = ?,`currency_code` = ?,`transaction_id` = ?,`payment_method` = ?,`status` = ?,`refund_text` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Recharge value) {
        stmt.bindLong(1, value._id);
        if (value.amount == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.amount);
        }
        if (value.currencyCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.currencyCode);
        }
        if (value.transactionId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.transactionId);
        }
        if (value.paymentMethod == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.paymentMethod);
        }
        stmt.bindLong(6, value.status);
        if (value.refundText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.refundText);
        }
        // Placeholder 8 binds _id again for the WHERE clause, so SET `_id` rewrites the row with
        // its existing key. A Recharge whose _id matches no row changes nothing.
        stmt.bindLong(8, value._id);
      }
    };
  }

  /**
   * Returns no converters because every Recharge column binds directly as a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Recharge> getAll() {
    final String _sql = "SELECT * FROM recharge_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checks that this blocking query is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_code");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_method");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfRefundText = CursorUtil.getColumnIndexOrThrow(_cursor, "refund_text");
      // The list is sized from the row count. An empty table yields an empty list, not null.
      final List<Recharge> _result = new ArrayList<Recharge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Recharge _item;
        final String _tmpAmount;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmpAmount = null;
        } else {
          _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        }
        final String _tmpCurrencyCode;
        if (_cursor.isNull(_cursorIndexOfCurrencyCode)) {
          _tmpCurrencyCode = null;
        } else {
          _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        }
        final String _tmpTransactionId;
        if (_cursor.isNull(_cursorIndexOfTransactionId)) {
          _tmpTransactionId = null;
        } else {
          _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        }
        final String _tmpPaymentMethod;
        if (_cursor.isNull(_cursorIndexOfPaymentMethod)) {
          _tmpPaymentMethod = null;
        } else {
          _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Only five fields go through the constructor; _id and refundText are assigned on the
        // object afterwards.
        _item = new Recharge(_tmpAmount, _tmpCurrencyCode, _tmpTransactionId, _tmpPaymentMethod, _tmpStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfId);
        _item._id = _tmp;
        if (_cursor.isNull(_cursorIndexOfRefundText)) {
          _item.refundText = null;
        } else {
          _item.refundText = _cursor.getString(_cursorIndexOfRefundText);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup throws, for
      // example when a column is missing.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(final List<Recharge> varRecharge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row ID per Recharge, in list order. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      List<Long> _result = __insertionAdapterOfRecharge.insertAndReturnIdsList(varRecharge);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Recharge recharge) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has this _id.
      _total = __deletionAdapterOfRecharge.handle(recharge);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Recharge varRecharge) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row ID of the row inserted or replaced.
      long _result = __insertionAdapterOfRecharge.insertAndReturnId(varRecharge);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Recharge recharge) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Rows changed: 1 when the _id exists, otherwise 0.
      _total += __updateAdapterOfRecharge.handle(recharge);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
