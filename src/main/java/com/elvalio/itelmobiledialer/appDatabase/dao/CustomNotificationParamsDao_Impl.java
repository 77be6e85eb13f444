/*
 * Reads and writes rows of the custom_notification_param table through a RoomDatabase, with a
 * target string as the key that deletes and updates match on. The constructor builds three
 * statement adapters that copy entity fields into SQL parameters. Each write method (insert,
 * insertAll, delete, update) wraps one adapter call in its own transaction. The three query
 * methods bind the target, run a pooled RoomSQLiteQuery, read the cursor, then close it and
 * release the query. The two boolean fields pass through RoomBoolIntConverter in both directions,
 * so the integers stored for them depend on that converter.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import java.util.Collections;
import java.util.List;

public final class CustomNotificationParamsDao_Impl implements CustomNotificationParamsDao {
  /**
   * Every adapter, transaction and cursor in this class comes from this database.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; it binds all eight columns in the order of its column list.
   */
  private final EntityInsertionAdapter<CustomNotificationParam> __insertionAdapterOfCustomNotificationParam;

  /**
   * Deletes match on target alone; other fields of the passed entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<CustomNotificationParam> __deletionAdapterOfCustomNotificationParam;

  /**
   * Rewrites every column of the row whose target equals the entity's target.
   */
  private final EntityDeletionOrUpdateAdapter<CustomNotificationParam> __updateAdapterOfCustomNotificationParam;

  public CustomNotificationParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomNotificationParam = new EntityInsertionAdapter<CustomNotificationParam>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, OR REPLACE removes the conflicting row and inserts the new
        // one, so insert acts as an upsert instead of throwing.
        return "INSERT OR REPLACE INTO `custom_notification_param` (`target`,`call_ring_tone`,`call_vibration`,`popup_notification`,`message_ring_tone`,`message_vibration`,`notification_id`,`custom_notification_enable`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomNotificationParam value) {
        if (value.target == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.target);
        }
        if (value.callRingTone == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callRingTone);
        }
        stmt.bindLong(3, value.callVibrationMode);
        // Parameter order must follow the column list in the INSERT text: slots 3 and 6 take the
        // vibration ints, and slots 4 and 8 take the converted booleans.
        stmt.bindLong(4, RoomBoolIntConverter.toInt(value.popUpNotification));
        if (value.messageRingTone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.messageRingTone);
        }
        stmt.bindLong(6, value.messageVibrationMode);
        if (value.notificationChannelID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.notificationChannelID);
        }
        stmt.bindLong(8, RoomBoolIntConverter.toInt(value.isCustomNotificationEnable));
      }
    };
    this.__deletionAdapterOfCustomNotificationParam = new EntityDeletionOrUpdateAdapter<CustomNotificationParam>(__db) {
      @Override
      public String createQuery() {
        // A null target binds NULL, and target = NULL is never true in SQL, so nothing is deleted.
        return "DELETE FROM `custom_notification_param` WHERE `target` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomNotificationParam value) {
        if (value.target == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.target);
        }
      }
    };
    this.__updateAdapterOfCustomNotificationParam = new EntityDeletionOrUpdateAdapter<CustomNotificationParam>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops just this statement on a constraint violation; the resulting exception
        // skips setTransactionSuccessful, so the transaction rolls back.
        return "UPDATE OR ABORT `custom_notification_param` SET `target` = ?,`call_ring_tone` = ?,`call_vibration` = ?,`popup_notification` = ?,`message_ring_tone` = ?,`message_vibration` = ?,`notification_id` = ?,`custom_notification_enable` = ? WHERE `target` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomNotificationParam value) {
        if (value.target == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.target);
        }
        if (value.callRingTone == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.callRingTone);
        }
        stmt.bindLong(3, value.callVibrationMode);
        stmt.bindLong(4, RoomBoolIntConverter.toInt(value.popUpNotification));
        if (value.messageRingTone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.messageRingTone);
        }
        stmt.bindLong(6, value.messageVibrationMode);
        if (value.notificationChannelID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.notificationChannelID);
        }
        stmt.bindLong(8, RoomBoolIntConverter.toInt(value.isCustomNotificationEnable));
        // Slot 9 is the WHERE key and repeats the target from slot 1. For example, target "x"
        // gives SET target='x' … WHERE target='x', so an update never changes which target a row
        // has.
        if (value.target == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.target);
        }
      }
    };
  }

  /**
   * Reports no converter classes, because the boolean conversion is done by direct static calls to
   * RoomBoolIntConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final CustomNotificationParam customNotificationParam) {
    // Throws if the calling thread is inside a suspending transaction. The write then runs in a
    // blocking transaction that endTransaction commits only if setTransactionSuccessful was
    // reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfCustomNotificationParam.insertAndReturnId(customNotificationParam);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<CustomNotificationParam> customNotificationParams) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so an exception on any item rolls back the
      // earlier ones. Ids come back in list order.
      List<Long> _result = __insertionAdapterOfCustomNotificationParam.insertAndReturnIdsList(customNotificationParams);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final CustomNotificationParam customNotificationParam) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 1 when a row with this target existed, 0
      // otherwise.
      _total +=__deletionAdapterOfCustomNotificationParam.handle(customNotificationParam);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final CustomNotificationParam customNotificationParam) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 if no row has this target. A missing row is
      // not treated as an error.
      _total +=__updateAdapterOfCustomNotificationParam.handle(customNotificationParam);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomNotificationParam getCustomNotificationParam(final String target) {
    // The table and column names are unquoted and in different case; SQLite matches identifiers
    // case-insensitively, so this reads the same table the adapters write.
    final String _sql = "SELECT * FROM CUSTOM_NOTIFICATION_PARAM WHERE target=?";
    // Borrows a pooled query with one argument slot; the finally block must release it to return
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null target binds NULL, and target=NULL matches no row, so the method then returns null.
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    // The false flag means the cursor is not copied into memory first; it is read directly and
    // closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfCallRingTone = CursorUtil.getColumnIndexOrThrow(_cursor, "call_ring_tone");
      final int _cursorIndexOfCallVibrationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "call_vibration");
      final int _cursorIndexOfPopUpNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "popup_notification");
      final int _cursorIndexOfMessageRingTone = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ring_tone");
      final int _cursorIndexOfMessageVibrationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "message_vibration");
      final int _cursorIndexOfNotificationChannelID = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_id");
      final int _cursorIndexOfIsCustomNotificationEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_notification_enable");
      final CustomNotificationParam _result;
      // Only the first row is read. With no match the method returns null rather than an empty
      // entity.
      if(_cursor.moveToFirst()) {
        _result = new CustomNotificationParam();
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _result.target = null;
        } else {
          _result.target = _cursor.getString(_cursorIndexOfTarget);
        }
        if (_cursor.isNull(_cursorIndexOfCallRingTone)) {
          _result.callRingTone = null;
        } else {
          _result.callRingTone = _cursor.getString(_cursorIndexOfCallRingTone);
        }
        _result.callVibrationMode = _cursor.getInt(_cursorIndexOfCallVibrationMode);
        // The stored integer goes back through the converter to rebuild the boolean field.
        _result.popUpNotification = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfPopUpNotification));
        if (_cursor.isNull(_cursorIndexOfMessageRingTone)) {
          _result.messageRingTone = null;
        } else {
          _result.messageRingTone = _cursor.getString(_cursorIndexOfMessageRingTone);
        }
        _result.messageVibrationMode = _cursor.getInt(_cursorIndexOfMessageVibrationMode);
        if (_cursor.isNull(_cursorIndexOfNotificationChannelID)) {
          _result.notificationChannelID = null;
        } else {
          _result.notificationChannelID = _cursor.getString(_cursorIndexOfNotificationChannelID);
        }
        _result.isCustomNotificationEnable = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsCustomNotificationEnable));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the return path and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isCustomNotificationExists(final String target) {
    // COUNT(*) yields one row whose value is the number of matches, 0 when none;
    // RoomBoolIntConverter turns that count into the result.
    final String _sql = "SELECT COUNT(*) FROM CUSTOM_NOTIFICATION_PARAM WHERE target=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The false branch covers a cursor that has no first row.
      if(_cursor.moveToFirst()) {
        _result = RoomBoolIntConverter.toBoolean(_cursor.getInt(0));
      } else {
        boolean __result = false;
        _result = __result;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isCustomNotificationEnable(final String target) {
    // Counts only rows for the target whose stored enable column equals exactly 1.
    final String _sql = "SELECT COUNT(*) FROM CUSTOM_NOTIFICATION_PARAM WHERE target=? AND custom_notification_enable=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (target == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, target);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        _result = RoomBoolIntConverter.toBoolean(_cursor.getInt(0));
      } else {
        boolean __result = false;
        _result = __result;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
