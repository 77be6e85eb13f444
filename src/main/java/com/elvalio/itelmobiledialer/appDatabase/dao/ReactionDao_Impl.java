/*
 * Implements ReactionDao on Room for the reaction table, where each row links an ocid and a sender
 * to a reaction index and time. Entity inserts, deletes and updates go through adapters keyed on
 * id. updateValues instead matches rows by the ocid and sender pair through one shared compiled
 * statement. Reads bind the ocid, map each cursor row into a Reaction, and release the cursor and
 * pooled query in finally. Every write wraps its statement in a transaction that commits only on
 * success, so a thrown error leaves the table unchanged.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReactionDao_Impl implements ReactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Reaction> __insertionAdapterOfReaction;

  private final EntityDeletionOrUpdateAdapter<Reaction> __deletionAdapterOfReaction;

  private final EntityDeletionOrUpdateAdapter<Reaction> __updateAdapterOfReaction;

  private final SharedSQLiteStatement __preparedStmtOfUpdateValues;

  public ReactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReaction = new EntityInsertionAdapter<Reaction>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Reaction with id 0 is inserted with a NULL id. A
        // nonzero id hits OR REPLACE and overwrites any row with that id.
        return "INSERT OR REPLACE INTO `reaction` (`id`,`ocid`,`sender`,`reaction_time`,`reaction_index`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reaction value) {
        stmt.bindLong(1, value.id);
        if (value.ocid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ocid);
        }
        if (value.sender == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sender);
        }
        stmt.bindLong(4, value.reactionTime);
        stmt.bindLong(5, value.reactionIndex);
      }
    };
    this.__deletionAdapterOfReaction = new EntityDeletionOrUpdateAdapter<Reaction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reaction` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reaction value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfReaction = new EntityDeletionOrUpdateAdapter<Reaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `reaction` SET `id` = ?,`ocid` = ?,`sender` = ?,`reaction_time` = ?,`reaction_index` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reaction value) {
        stmt.bindLong(1, value.id);
        if (value.ocid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ocid);
        }
        if (value.sender == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sender);
        }
        stmt.bindLong(4, value.reactionTime);
        stmt.bindLong(5, value.reactionIndex);
        // id is bound again as the WHERE value, so the row is found by id and its id stays the
        // same.
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfUpdateValues = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run index, time, ocid, sender, which is the order updateValues must
        // bind them in.
        final String _query = "UPDATE reaction SET reaction_index=?,reaction_time=? WHERE ocid=? and sender=?";
        return _query;
      }
    };
  }

  @Override
  public List<Reaction> getReactionsByOCID(String ocid) {
    final String _sql = "SELECT * FROM REACTION WHERE ocid=? order by reaction_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null ocid binds NULL, and ocid = NULL is never true in SQL, so the result is then an empty
    // list.
    if (ocid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ocid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once. getColumnIndexOrThrow fails fast if the table
      // lacks one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ocid");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfReactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_time");
      final int _cursorIndexOfReactionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "reaction_index");
      final List<Reaction> _result = new ArrayList<Reaction>(_cursor.getCount());
      // Rows arrive newest first: reaction times 100, 300 and 200 come back as 300, 200, 100.
      while(_cursor.moveToNext()) {
        final Reaction _item;
        _item = new Reaction();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfOcid)) {
          _item.ocid = null;
        } else {
          _item.ocid = _cursor.getString(_cursorIndexOfOcid);
        }
        if (_cursor.isNull(_cursorIndexOfSender)) {
          _item.sender = null;
        } else {
          _item.sender = _cursor.getString(_cursorIndexOfSender);
        }
        // These primitive fields are read without a null check, unlike ocid and sender.
        _item.reactionTime = _cursor.getLong(_cursorIndexOfReactionTime);
        _item.reactionIndex = _cursor.getInt(_cursorIndexOfReactionIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertAll(List<Reaction> reaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every reaction in one transaction and returns their row ids. One failure discards
      // the whole batch.
      List<Long> _result = __insertionAdapterOfReaction.insertAndReturnIdsList(reaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateValues(String ocid, String sender, int reactionIndex, long reactionTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateValues.acquire();
    int _argIndex = 1;
    // Binding order follows the SQL placeholders, not the parameter list, so reactionIndex goes
    // first even though it is the third argument.
    _stmt.bindLong(_argIndex, reactionIndex);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, reactionTime);
    _argIndex = 3;
    // A null ocid or sender binds NULL and so matches no row, leaving the table unchanged without
    // error.
    if (ocid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ocid);
    }
    _argIndex = 4;
    if (sender == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sender);
    }
    __db.beginTransaction();
    try {
      // Every row sharing this ocid and sender is updated. The changed-row count is discarded, so
      // a missing row goes unnoticed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the shared statement can serve the next call even
      // after an exception.
      __preparedStmtOfUpdateValues.release(_stmt);
    }
  }

  @Override
  public int delete(Reaction reaction) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, 0 when none had this id.
      _result += __deletionAdapterOfReaction.handle(reaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Reaction reaction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfReaction.insertAndReturnId(reaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(Reaction reaction) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // Counts the rows changed. 0 means no row had this id.
      _result += __updateAdapterOfReaction.handle(reaction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Reaction fields need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
