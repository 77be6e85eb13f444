/*
 * Maps VoiceMail objects to and from rows of the voice_mail table through Room helpers built on
 * the RoomDatabase passed in. Insert, insertAll, delete, update and deleteById each run their
 * statement inside a transaction that commits only if no exception was thrown. Entity delete and
 * update, as well as deleteById, match rows by id. getAll returns a LiveData that SQLite sorts by
 * recievedTime and that Room requeries whenever voice_mail is written.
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

import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the voice_mail table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceMailDao_Impl implements VoiceMailDao {
  private final RoomDatabase __db;

  // The id is bound exactly as given, with no nullif, so an id of 0 is stored as 0. Under OR
  // REPLACE, a row that clashes on a unique or primary key is replaced.
  private final EntityInsertionAdapter<VoiceMail> __insertionAdapterOfVoiceMail;

  // Removes the rows whose id equals the item's id; the rest of the object is ignored.
  private final EntityDeletionOrUpdateAdapter<VoiceMail> __deletionAdapterOfVoiceMail;

  private final EntityDeletionOrUpdateAdapter<VoiceMail> __updateAdapterOfVoiceMail;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public VoiceMailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoiceMail = new EntityInsertionAdapter<VoiceMail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `voice_mail` (`id`,`senderID`,`recievedTime`,`fileName`,`voicemailURL`,`readTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMail value) {
        // Bind positions follow the createQuery column list: 1 id, 2 senderID, 3 recievedTime, 4
        // fileName, 5 voicemailURL, 6 readTime.
        stmt.bindLong(1, value.getId());
        if (value.getSenderID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderID());
        }
        stmt.bindLong(3, value.getRecievedTime());
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getVoicemailURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVoicemailURL());
        }
        stmt.bindLong(6, value.getReadTime());
      }
    };
    this.__deletionAdapterOfVoiceMail = new EntityDeletionOrUpdateAdapter<VoiceMail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `voice_mail` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMail value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVoiceMail = new EntityDeletionOrUpdateAdapter<VoiceMail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation, and the calling method's endTransaction then
        // rolls back.
        return "UPDATE OR ABORT `voice_mail` SET `id` = ?,`senderID` = ?,`recievedTime` = ?,`fileName` = ?,`voicemailURL` = ?,`readTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceMail value) {
        stmt.bindLong(1, value.getId());
        if (value.getSenderID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSenderID());
        }
        stmt.bindLong(3, value.getRecievedTime());
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getVoicemailURL() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVoicemailURL());
        }
        stmt.bindLong(6, value.getReadTime());
        // The WHERE key gets the same id as SET position 1, so an update keeps the row's id and
        // rewrites only the other columns.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM voice_mail WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VoiceMail item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row written. The commit flag that follows is reached only
      // if the insert did not throw.
      final long _result = __insertionAdapterOfVoiceMail.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<VoiceMail> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers every item, so a failure part-way leaves none of them stored. Ids
      // come back in list order.
      final List<Long> _result = __insertionAdapterOfVoiceMail.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final VoiceMail item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when the id is not present.
      _total += __deletionAdapterOfVoiceMail.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VoiceMail item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has the item's id.
      _total += __updateAdapterOfVoiceMail.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<VoiceMail>> getAll() {
    // SQLite does the sorting, newest first. For example, received times 300, 100 and 200 come
    // back as 300, 200, 100.
    final String _sql = "SELECT * FROM voice_mail ORDER BY recievedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call() reruns on Room's query executor after each write to voice_mail while the LiveData has
    // active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"voice_mail"}, false, new Callable<List<VoiceMail>>() {
      @Override
      public List<VoiceMail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "senderID");
          final int _cursorIndexOfRecievedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recievedTime");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfVoicemailURL = CursorUtil.getColumnIndexOrThrow(_cursor, "voicemailURL");
          final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readTime");
          final List<VoiceMail> _result = new ArrayList<VoiceMail>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // id and the two times are read as numbers. Only the three text columns are checked
            // for NULL.
            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSenderID = _cursor.isNull(_cursorIndexOfSenderID) ? null : _cursor.getString(_cursorIndexOfSenderID);
            final long _tmpRecievedTime = _cursor.getLong(_cursorIndexOfRecievedTime);
            final String _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
            final String _tmpVoicemailURL = _cursor.isNull(_cursorIndexOfVoicemailURL) ? null : _cursor.getString(_cursorIndexOfVoicemailURL);
            final long _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
            // The arguments follow the constructor's order: id, senderID, recievedTime, fileName,
            // voicemailURL, readTime.
            final VoiceMail _item = new VoiceMail(_tmpId, _tmpSenderID, _tmpRecievedTime, _tmpFileName, _tmpVoicemailURL, _tmpReadTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is reused by every rerun, so it is released only when this callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int id is widened to long for binding. If no row has that id, nothing is deleted.
    _stmt.bindLong(_argIndex, id);
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so that the shared statement goes back even when the delete
      // throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Every field binds as a long or a string, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
