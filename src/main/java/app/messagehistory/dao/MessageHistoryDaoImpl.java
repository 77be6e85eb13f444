/*
 * Implements MessageHistoryDao against a RoomDatabase. The constructor prepares a reusable INSERT
 * OR REPLACE adapter and a shared UPDATE statement. insert and updateToDate run these inside a
 * transaction that is committed only if the statement succeeds. The two list reads turn each
 * cursor row into a CallerIdRecord, the reverse of what insert binds: id becomes timestamp,
 * group_or_user becomes name, the two date columns go through AppUtils.toDate and is_group_chat
 * goes through AppUtils.isNonZero. The lookup by group_or_user returns its cursor unread.
 */
package app.messagehistory.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.callerid.CallerIdRecord;
import app.chat.media.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageHistoryDaoImpl implements MessageHistoryDao {
    /**
     * Database that every statement runs against; it also opens and ends the transactions around
     * writes.
     */
    private final RoomDatabase __db;

    /**
     * Created once here and reused by every insert call, which binds one CallerIdRecord into its
     * INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<CallerIdRecord> __insertionAdapterOfCallerIdRecord;

    /**
     * Pooled compiled UPDATE behind updateToDate; every acquire must be matched by a release,
     * which updateToDate does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateToDate;

    public MessageHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCallerIdRecord = new EntityInsertionAdapter<CallerIdRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a record whose timestamp equals an existing id overwrite that
                // row instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `messageHistoryTimeline` (`id`,`group_or_user`,`from_date`,`to_date`,`is_group_chat`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallerIdRecord value) {
                // Placeholders are bound by position in the column order above; the record's
                // timestamp fills id, so a record with timestamp 42 is stored as id 42.
                stmt.bindLong(1, value.timestamp);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                final Long _tmp;
                // Dates go in as longs through AppUtils.toLongValue; when it yields null the
                // column gets SQL NULL, which from_date and to_date allow.
                _tmp = AppUtils.toLongValue(value.startDate);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = AppUtils.toLongValue(value.endDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                // is_group_chat is NOT NULL, so the boolean is always written, as 1 for true and 0
                // for false.
                stmt.bindLong(5, value.enabled ? 1 : 0);
            }
        };
        new EntityDeletionOrUpdateAdapter<CallerIdRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `messageHistoryTimeline` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallerIdRecord value) {
                stmt.bindLong(1, value.timestamp);
            }
        };
        new EntityDeletionOrUpdateAdapter<CallerIdRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `messageHistoryTimeline` SET `id` = ?,`group_or_user` = ?,`from_date` = ?,`to_date` = ?,`is_group_chat` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallerIdRecord value) {
                stmt.bindLong(1, value.timestamp);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                final Long _tmp;
                _tmp = AppUtils.toLongValue(value.startDate);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = AppUtils.toLongValue(value.endDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                stmt.bindLong(5, value.enabled ? 1 : 0);
                stmt.bindLong(6, value.timestamp);
            }
        };
        // Parameters are to_date first, then id; updateToDate binds them in that same order.
        this.__preparedStmtOfUpdateToDate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE messageHistoryTimeline SET to_date = ? WHERE id=?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final CallerIdRecord t) {
        // Room checks that the caller is not inside a suspending transaction before this blocking
        // write starts.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the SQLite rowid; because id is an INTEGER PRIMARY KEY it is the rowid, so
            // the result equals the bound timestamp.
            long _result = this.__insertionAdapterOfCallerIdRecord.insertAndReturnId(t);
            // Marks the commit; if insertion throws, this is skipped and endTransaction in finally
            // rolls the row back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Sets to_date on the row whose id matches, inside its own transaction, reusing the pooled
     * UPDATE statement.
     */
    @Override
    public void updateToDate(final String id, final long to_date) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateToDate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, to_date);
        _argIndex = 2;
        // A null id binds NULL, and since id = NULL is never true in SQL, the update then changes
        // no rows.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the statement to the shared pool even when
            // executeUpdateDelete throws.
            this.__preparedStmtOfUpdateToDate.release(_stmt);
        }
    }

    /**
     * Returns one CallerIdRecord per distinct group_or_user; columns other than the grouping one
     * come from an unspecified row of each group.
     */
    @Override
    public List<CallerIdRecord> getGroupedHistory() {
        final String _sql = "SELECT * FROM messageHistoryTimeline group by group_or_user";
        // Acquired from Room's query pool with zero arguments; it goes back to the pool in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once before the loop; getColumnIndexOrThrow
            // fails immediately if the table lacks one of them.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_or_user");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group_chat");
            // Sized to the row count up front; an empty table gives an empty list, not null.
            final List<CallerIdRecord> _result = new ArrayList<CallerIdRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CallerIdRecord _item;
                _item = new CallerIdRecord();
                // The stored id becomes the record's timestamp, the reverse of how insert binds
                // it.
                _item.timestamp = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final Date _tmpStartDate;
                final Long _tmp;
                // NULL is checked first so that a missing date reaches AppUtils.toDate as null
                // rather than being read as a number.
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = AppUtils.toDate(_tmp);
                _item.startDate = _tmpStartDate;
                final Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = AppUtils.toDate(_tmp_1);
                _item.endDate = _tmpEndDate;
                final boolean _tmpEnabled;
                // Reverses the 1/0 written on insert: the stored integer is turned back into the
                // enabled flag by AppUtils.isNonZero.
                _tmpEnabled = AppUtils.isNonZero(_cursor.getInt(_cursorIndexOfEnabled));
                _item.enabled = _tmpEnabled;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released here, whether mapping finishes or
            // throws partway.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same column mapping as getGroupedHistory, but with one CallerIdRecord for every row of the
     * table.
     */
    @Override
    public List<CallerIdRecord> getAll() {
        final String _sql = "SELECT * FROM messageHistoryTimeline";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_or_user");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "from_date");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "to_date");
            final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group_chat");
            final List<CallerIdRecord> _result = new ArrayList<CallerIdRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final CallerIdRecord _item;
                _item = new CallerIdRecord();
                _item.timestamp = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                final Date _tmpStartDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = AppUtils.toDate(_tmp);
                _item.startDate = _tmpStartDate;
                final Date _tmpEndDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = AppUtils.toDate(_tmp_1);
                _item.endDate = _tmpEndDate;
                final boolean _tmpEnabled;
                _tmpEnabled = AppUtils.isNonZero(_cursor.getInt(_cursorIndexOfEnabled));
                _item.enabled = _tmpEnabled;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the live Cursor without reading or closing it, so the caller owns it and must close
     * it; a null groupOrUser binds NULL and matches no rows.
     */
    @Override
    public Cursor getTimeLineItemByUserOrGroupID(String groupOrUser) {
        final String _sql = "SELECT * FROM messageHistoryTimeline WHERE group_or_user=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupOrUser == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupOrUser);
        }
        return __db.query(_statement);
    }

}
