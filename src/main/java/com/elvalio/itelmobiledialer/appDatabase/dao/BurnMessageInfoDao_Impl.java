/*
 * Maps BurnMessageInfo objects to and from the burn_message_info table through a RoomDatabase. The
 * constructor builds one insertion adapter, a delete adapter and an update adapter that both match
 * rows by number, and two reusable delete statements keyed by callerid or number. Each write
 * method runs its adapter or statement inside its own transaction. The read methods build a fresh
 * RoomSQLiteQuery per call, bind the argument, walk the cursor and close the cursor and release
 * the query in finally. getAllBurnMessageInfoCursor is the exception: it hands its open cursor to
 * the caller.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnMessageInfo;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BurnMessageInfoDao_Impl implements BurnMessageInfoDao {
    /**
     * The database that every adapter and statement below is bound to; it also supplies the
     * transaction calls that each write method wraps around its work.
     */
    private final RoomDatabase __db;
    /**
     * Deletes the row whose number equals the entity's number; delete() returns the count this
     * adapter reports.
     */
    private final EntityDeletionOrUpdateAdapter<BurnMessageInfo> __deletionAdapterOfBurnMessageInfo;
    private final EntityInsertionAdapter<BurnMessageInfo> __insertionAdapterOfBurnMessageInfo;
    /**
     * Reused between calls through acquire and release rather than recompiled each time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBurnMessageEntryByCallerId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBurnMessageEntryByNumber;
    private final EntityDeletionOrUpdateAdapter<BurnMessageInfo> __updateAdapterOfBurnMessageInfo;

    /**
     * Returns an empty list; the class uses RoomBoolIntConverter only through a static call in
     * isBurnTimeEntryAvailable.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public BurnMessageInfoDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR REPLACE means a row that collides with an existing row on a unique or primary
        // key is replaced instead of raising a conflict, so inserting the same entry twice leaves
        // one row.
        this.__insertionAdapterOfBurnMessageInfo = new EntityInsertionAdapter<BurnMessageInfo>(roomDatabase) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `burn_message_info` (`callerid`,`number`,`entry_type`,`burn_entry_time`,`burn_time`,`burn_timer_index`,`messagetype`) VALUES (?,?,?,?,?,?,?)";
            }

            // Binds by position in the column order of createQuery. The two strings bind NULL when
            // absent, and the five numeric fields bind as longs, so an entryType of 3 is stored as
            // 3.
            public void bind(SupportSQLiteStatement statement, BurnMessageInfo burnMessageInfo) {
                if (burnMessageInfo.callerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, burnMessageInfo.callerId);
                }
                if (burnMessageInfo.number == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, burnMessageInfo.number);
                }
                statement.bindLong(3, burnMessageInfo.entryType);
                statement.bindLong(4, burnMessageInfo.burnEntryTime);
                statement.bindLong(5, burnMessageInfo.burnTime);
                statement.bindLong(6, burnMessageInfo.burnTimeIndex);
                statement.bindLong(7, burnMessageInfo.messageType);
            }
        };
        // Only the number column reaches the WHERE clause, so delete(entity) removes every row
        // with that number whatever its other fields hold.
        this.__deletionAdapterOfBurnMessageInfo = new EntityDeletionOrUpdateAdapter<BurnMessageInfo>(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `burn_message_info` WHERE `number` = ?";
            }

            public void bind(SupportSQLiteStatement statement, BurnMessageInfo burnMessageInfo) {
                if (burnMessageInfo.number == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, burnMessageInfo.number);
                }
            }
        };
        // UPDATE OR ABORT aborts the statement on a constraint violation instead of replacing the
        // conflicting row.
        this.__updateAdapterOfBurnMessageInfo = new EntityDeletionOrUpdateAdapter<BurnMessageInfo>(roomDatabase) {
            public String createQuery() {
                return "UPDATE OR ABORT `burn_message_info` SET `callerid` = ?,`number` = ?,`entry_type` = ?,`burn_entry_time` = ?,`burn_time` = ?,`burn_timer_index` = ?,`messagetype` = ? WHERE `number` = ?";
            }

            public void bind(SupportSQLiteStatement statement, BurnMessageInfo burnMessageInfo) {
                if (burnMessageInfo.callerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, burnMessageInfo.callerId);
                }
                if (burnMessageInfo.number == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, burnMessageInfo.number);
                }
                statement.bindLong(3, burnMessageInfo.entryType);
                statement.bindLong(4, burnMessageInfo.burnEntryTime);
                statement.bindLong(5, burnMessageInfo.burnTime);
                statement.bindLong(6, burnMessageInfo.burnTimeIndex);
                statement.bindLong(7, burnMessageInfo.messageType);
                // Parameter 8 feeds WHERE number = ?, so the entity's current number picks the row
                // while parameter 2 writes the same value back, and a row cannot be renumbered
                // through this adapter. With a null number, the SQL comparison NULL = NULL matches
                // no row, and the update returns 0.
                if (burnMessageInfo.number == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, burnMessageInfo.number);
                }
            }
        };
        // Uses the upper-case table name; SQLite table names are case-insensitive, so this targets
        // the same burn_message_info table.
        this.__preparedStmtOfDeleteBurnMessageEntryByCallerId = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM BURN_MESSAGE_INFO WHERE callerid=?";
            }
        };
        this.__preparedStmtOfDeleteBurnMessageEntryByNumber = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM BURN_MESSAGE_INFO WHERE number=?";
            }
        };
    }

    /**
     * Returns the row id SQLite assigns to the inserted or replacing row. The transaction commits
     * only if insertAndReturnId returns; endTransaction in finally rolls it back when the insert
     * throws.
     */
    public long insert(BurnMessageInfo burnMessageInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfBurnMessageInfo.insertAndReturnId(burnMessageInfo);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * All entries go in under one transaction, so a failure part-way rolls back every earlier
     * insert in the list; the returned ids follow the list's order.
     */
    public List<Long> insertAll(List<BurnMessageInfo> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfBurnMessageInfo.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the number-keyed DELETE removed, or 0 when no row has that
     * number.
     */
    public int delete(BurnMessageInfo burnMessageInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handle = 0 + this.__deletionAdapterOfBurnMessageInfo.handle(burnMessageInfo);
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns how many rows were changed; 0 means no row with the entity's number existed, and no
     * row is inserted in that case.
     */
    public int update(BurnMessageInfo burnMessageInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handle = 0 + this.__updateAdapterOfBurnMessageInfo.handle(burnMessageInfo);
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds before the transaction starts and releases the shared statement in finally after
     * endTransaction, so the statement is handed back even when the delete throws. A null id binds
     * NULL, and callerid = NULL matches no row, so nothing is deleted.
     */
    public void deleteBurnMessageEntryByCallerId(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteBurnMessageEntryByCallerId.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBurnMessageEntryByCallerId.release(acquire);
        }
    }

    /**
     * Same flow as deleteBurnMessageEntryByCallerId but matching the number column; the count of
     * removed rows is discarded.
     */
    public void deleteBurnMessageEntryByNumber(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteBurnMessageEntryByNumber.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBurnMessageEntryByNumber.release(acquire);
        }
    }

    /**
     * Loads every row with no ORDER BY, so the list order is whatever SQLite returns.
     */
    public List<BurnMessageInfo> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BURN_MESSAGE_INFO", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws if the result lacks any of these columns.
            int callerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "callerid");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int entryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entry_type");
            int burnEntryTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "burn_entry_time");
            int burnTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "burn_time");
            int burnTimerIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "burn_timer_index");
            int messageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messagetype");
            // Presized to the row count so the list does not need to grow while it is filled.
            ArrayList<BurnMessageInfo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BurnMessageInfo burnMessageInfo = new BurnMessageInfo();
                // String columns keep SQL NULL as Java null; numeric columns are read directly
                // with no null check.
                if (cursor.isNull(callerIdIndex)) {
                    burnMessageInfo.callerId = null;
                } else {
                    burnMessageInfo.callerId = cursor.getString(callerIdIndex);
                }
                if (cursor.isNull(numberIndex)) {
                    burnMessageInfo.number = null;
                } else {
                    burnMessageInfo.number = cursor.getString(numberIndex);
                }
                burnMessageInfo.entryType = cursor.getInt(entryTypeIndex);
                burnMessageInfo.burnEntryTime = cursor.getLong(burnEntryTimeIndex);
                burnMessageInfo.burnTime = cursor.getInt(burnTimeIndex);
                burnMessageInfo.burnTimeIndex = cursor.getInt(burnTimerIndexIndex);
                burnMessageInfo.messageType = cursor.getInt(messageTypeIndex);
                arrayList.add(burnMessageInfo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Opens a cursor over every row and returns it still open, so the caller must close it.
     */
    public Cursor getAllBurnMessageInfoCursor() {
        return this.__db.query(RoomSQLiteQuery.acquire("SELECT * FROM BURN_MESSAGE_INFO", 0));
    }

    /**
     * Returns the burn_timer_index of the first matching row, or 0 when no row matches, so a
     * stored 0 and a missing row look the same to the caller.
     */
    public int getBurnTimerIndex(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT burn_timer_index FROM BURN_MESSAGE_INFO WHERE number=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * COUNT(*) always yields one row, so the count (for example 0 or 1) is passed to
     * RoomBoolIntConverter.toBoolean. The false branch covers only a cursor with no row.
     */
    public boolean isBurnTimeEntryAvailable(String str) {
        boolean available;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM BURN_MESSAGE_INFO WHERE number=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            if (cursor.moveToFirst()) {
                available = RoomBoolIntConverter.toBoolean(cursor.getInt(0));
            } else {
                available = false;
            }
            return available;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
