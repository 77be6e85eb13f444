/*
 * Implements MultiPartMessageDao against a RoomDatabase for the multipartmessages table, storing
 * CallerIdSettings objects whose fields map onto differently named columns. The constructor
 * prepares a reusable INSERT OR REPLACE adapter and two pooled DELETE statements. insert and both
 * deletes run inside a transaction that is committed only when the statement succeeds. The two
 * single-value lookups read at most one row and return its first column, while the lookup by
 * calleridlocal hands back an unread cursor.
 */
package app.messagehistory.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.callerid.CallerIdSettings;
import app.chat.media.AppUtils;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MultiPartMessageDaoImpl implements MultiPartMessageDao {
    // Database that runs every statement here and owns the transactions wrapped around writes.
    private final RoomDatabase __db;

    // Reused by every insert call to bind one CallerIdSettings into the twelve-column INSERT OR
    // REPLACE.
    private final EntityInsertionAdapter<CallerIdSettings> __insertionAdapterOfCallerIdSettings;

    // Pooled DELETE for the one-argument overload, which removes every part of a calleridlocal.
    private final SharedSQLiteStatement __preparedStmtOfDeleteMultiPartMessage;

    // Separate pooled DELETE for the two-argument overload, because its SQL adds the
    // multipart_number bound.
    private final SharedSQLiteStatement __preparedStmtOfDeleteMultiPartMessage_1;

    public MultiPartMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallerIdSettings = new EntityInsertionAdapter<CallerIdSettings>(__db) {
            @Override
            public String createQuery() {
                // A row that clashes with an existing unique key replaces it instead of failing.
                return "INSERT OR REPLACE INTO `multipartmessages` (`_id`,`callerid`,`calleridlocal`,`number`,`groupid`,`from_tag`,`date`,`multipart_number`,`is_decrypted`,`total_parts`,`is_outgoing`,`messagecontent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallerIdSettings value) {
                // Fields bind by position to the columns listed above: _id; displayName as
                // callerid; fallbackName as calleridlocal; prefix as number; number as groupid;
                // suffix as from_tag; updatedAt as date; type as multipart_number; enabled as
                // is_decrypted; level as total_parts; silent as is_outgoing; and label as
                // messagecontent.
                stmt.bindLong(1, value._id);
                // Each nullable String gets an explicit bindNull when absent, since bindString
                // takes no null.
                if (value.displayName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.displayName);
                }
                if (value.fallbackName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fallbackName);
                }
                if (value.prefix == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.prefix);
                }
                if (value.number == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.number);
                }
                if (value.suffix == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.suffix);
                }
                final Long _tmp;
                // updatedAt is stored in date as a long via AppUtils.toLongValue; a null result
                // leaves date NULL.
                _tmp = AppUtils.toLongValue(value.updatedAt);
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                // Primitive fields are bound directly, and the two booleans are stored as 1 or 0.
                stmt.bindLong(8, value.type);
                stmt.bindLong(9, value.enabled ? 1 : 0);
                stmt.bindLong(10, value.level);
                stmt.bindLong(11, value.silent ? 1 : 0);
                if (value.label == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.label);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<CallerIdSettings>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `multipartmessages` WHERE `callerid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallerIdSettings value) {
                if (value.displayName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.displayName);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<CallerIdSettings>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `multipartmessages` SET `_id` = ?,`callerid` = ?,`calleridlocal` = ?,`number` = ?,`groupid` = ?,`from_tag` = ?,`date` = ?,`multipart_number` = ?,`is_decrypted` = ?,`total_parts` = ?,`is_outgoing` = ?,`messagecontent` = ? WHERE `callerid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallerIdSettings value) {
                stmt.bindLong(1, value._id);
                if (value.displayName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.displayName);
                }
                if (value.fallbackName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fallbackName);
                }
                if (value.prefix == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.prefix);
                }
                if (value.number == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.number);
                }
                if (value.suffix == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.suffix);
                }
                final Long _tmp;
                _tmp = AppUtils.toLongValue(value.updatedAt);
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                stmt.bindLong(8, value.type);
                stmt.bindLong(9, value.enabled ? 1 : 0);
                stmt.bindLong(10, value.level);
                stmt.bindLong(11, value.silent ? 1 : 0);
                if (value.label == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.label);
                }
                if (value.displayName == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.displayName);
                }
            }
        };
        // The SQL is fixed at construction; deleteMultiPartMessage(String) acquires, binds and
        // releases this statement on each call.
        this.__preparedStmtOfDeleteMultiPartMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MULTIPARTMESSAGES WHERE calleridlocal=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMultiPartMessage_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MULTIPARTMESSAGES WHERE calleridlocal=? AND multipart_number>=?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE MULTIPARTMESSAGES SET messagecontent=?,is_decrypted=1 WHERE callerid=?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final CallerIdSettings t) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the inserted or replacing row.
            long _result = this.__insertionAdapterOfCallerIdSettings.insertAndReturnId(t);
            // The commit is marked only after insertion succeeds; otherwise endTransaction in
            // finally rolls it back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Removes every part stored under localCallId; a null id binds NULL, which calleridlocal =
    // NULL never matches, so nothing is deleted.
    @Override
    public void deleteMultiPartMessage(String localCallId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMultiPartMessage.acquire();
        int _argIndex = 1;
        if (localCallId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localCallId);
        }
        // Binding happens before the transaction opens, and only the delete itself runs inside it.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is returned to its pool after the transaction ends, even if the delete
            // threw.
            this.__preparedStmtOfDeleteMultiPartMessage.release(_stmt);
        }
    }

    // Uses its own pooled statement so the two overloads never share bound arguments; localCallId
    // goes to placeholder 1 and number to placeholder 2.
    @Override
    public void deleteMultiPartMessage(String localCallId, int number) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMultiPartMessage_1.acquire();
        int _argIndex = 1;
        if (localCallId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, localCallId);
        }
        _argIndex = 2;
        // number is bound as a long; the >= comparison keeps rows whose multipart_number is
        // smaller.
        _stmt.bindLong(_argIndex, number);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteMultiPartMessage_1.release(_stmt);
        }
    }

    // Returns the live Cursor unread and unclosed; the caller owns it and must close it.
    @Override
    public Cursor getMultiPartMessagesByCallerIDLocal(String localCallId) {
        final String _sql = "SELECT * FROM MULTIPARTMESSAGES WHERE calleridlocal=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (localCallId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localCallId);
        }
        return __db.query(_statement);
    }

    // Reads at most one row and returns null both when no row has this callerid and when the
    // matched from_tag is NULL, so callers cannot tell the two apart.
    @Override
    public String getFromTag(String callerId) {
        final String _sql = "SELECT from_tag FROM MULTIPARTMESSAGES WHERE callerid=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (callerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, callerId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // moveToFirst is false on an empty result, which is how the no-match case reaches
            // null.
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released on every path, including exceptions
            // during the read.
            _cursor.close();
            _statement.release();
        }
    }

    // Matches date exactly; when several rows share the timestamp, LIMIT 1 without ORDER BY
    // returns the calleridlocal of an unspecified one of them.
    @Override
    public String getlocalCallIDFromTimeStamp(long timestamp) {
        final String _sql = "SELECT calleridlocal FROM MULTIPARTMESSAGES WHERE date=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // timestamp must equal the stored date value exactly, in the same units that insert wrote
        // through AppUtils.toLongValue.
        _statement.bindLong(_argIndex, timestamp);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // No matching row and a NULL calleridlocal both yield null.
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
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

}
