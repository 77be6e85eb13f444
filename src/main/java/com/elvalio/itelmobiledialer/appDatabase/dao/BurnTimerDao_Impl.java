/*
 * Maps BurnTimer objects to and from the burn_timers table through a RoomDatabase, with rows
 * matched by their target string. The constructor prepares insertion, delete and update adapters
 * plus one reusable delete-by-target statement. Each write runs inside its own transaction, which
 * commits only when the step returns. getBurnTimeForTarget reads synchronously.
 * isBurnTimeAlreadyExistsForTarget instead returns LiveData that reruns its count whenever the
 * invalidation tracker sees burn_timers change.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BurnTimerDao_Impl implements BurnTimerDao {
    /**
     * The database that every adapter binds to; it supplies the transactions and the invalidation
     * tracker used by the LiveData query.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<BurnTimer> __deletionAdapterOfBurnTimer;
    private final EntityInsertionAdapter<BurnTimer> __insertionAdapterOfBurnTimer;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBurnTimerForTargetIfExists;
    private final EntityDeletionOrUpdateAdapter<BurnTimer> __updateAdapterOfBurnTimer;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public BurnTimerDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR REPLACE replaces a row that collides on a unique or primary key, so saving a
        // timer whose row clashes with an existing one overwrites it rather than failing.
        this.__insertionAdapterOfBurnTimer = new EntityInsertionAdapter<BurnTimer>(roomDatabase) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `burn_timers` (`target`,`burn_timer_selection_index`,`burn_time_millis`) VALUES (?,?,?)";
            }

            // Binds target, selection index and millis in column order; a null target binds SQL
            // NULL.
            public void bind(SupportSQLiteStatement statement, BurnTimer burnTimer) {
                if (burnTimer.target == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, burnTimer.target);
                }
                statement.bindLong(2, burnTimer.burnTimerSelectionIndex);
                statement.bindLong(3, burnTimer.burnTimeMillis);
            }
        };
        // Matches only target, so delete(timer) removes every row for that target regardless of
        // index or millis.
        this.__deletionAdapterOfBurnTimer = new EntityDeletionOrUpdateAdapter<BurnTimer>(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `burn_timers` WHERE `target` = ?";
            }

            public void bind(SupportSQLiteStatement statement, BurnTimer burnTimer) {
                if (burnTimer.target == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, burnTimer.target);
                }
            }
        };
        this.__updateAdapterOfBurnTimer = new EntityDeletionOrUpdateAdapter<BurnTimer>(roomDatabase) {
            public String createQuery() {
                return "UPDATE OR ABORT `burn_timers` SET `target` = ?,`burn_timer_selection_index` = ?,`burn_time_millis` = ? WHERE `target` = ?";
            }

            public void bind(SupportSQLiteStatement statement, BurnTimer burnTimer) {
                if (burnTimer.target == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, burnTimer.target);
                }
                statement.bindLong(2, burnTimer.burnTimerSelectionIndex);
                statement.bindLong(3, burnTimer.burnTimeMillis);
                // Parameter 4 is the WHERE target = ? value and comes from the same field as
                // parameter 1, so update finds the row by target and cannot change it. A null
                // target matches no row.
                if (burnTimer.target == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, burnTimer.target);
                }
            }
        };
        // Reused between calls via acquire and release instead of being recompiled each time.
        this.__preparedStmtOfDeleteBurnTimerForTargetIfExists = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM burn_timers WHERE target=?";
            }
        };
    }

    /**
     * Returns the row id of the inserted or replacing row; endTransaction in finally rolls back if
     * the insert throws.
     */
    public long insert(BurnTimer burnTimer) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfBurnTimer.insertAndReturnId(burnTimer);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * One transaction covers the whole list, so a failure rolls back every insert made before it.
     */
    public List<Long> insertAll(List<BurnTimer> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfBurnTimer.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, or 0 when no row has the timer's target.
     */
    public int delete(BurnTimer burnTimer) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handle = 0 + this.__deletionAdapterOfBurnTimer.handle(burnTimer);
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed; 0 means no row exists for that target, and nothing is
     * inserted.
     */
    public int update(BurnTimer burnTimer) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int handle = 0 + this.__updateAdapterOfBurnTimer.handle(burnTimer);
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deleting a target with no row is harmless, because executeUpdateDelete simply removes
     * nothing. The statement is released in finally, so it can be reused even after a failure.
     */
    public void deleteBurnTimerForTargetIfExists(String str) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteBurnTimerForTargetIfExists.acquire();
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
            this.__preparedStmtOfDeleteBurnTimerForTargetIfExists.release(acquire);
        }
    }

    /**
     * The query is bound once here and reused on every recompute, so the target argument is fixed
     * for the lifetime of the returned LiveData.
     */
    public LiveData<Boolean> isBurnTimeAlreadyExistsForTarget(String str) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM burn_timers WHERE target=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The table array tells the invalidation tracker which table's changes trigger a new
        // call(); false means the query does not run inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"burn_timers"}, false, new Callable<Boolean>() {
            // The bound query is released only when this Callable is finalized, because call() may
            // run many times before then.
            public void finalize() {
                query.release();
            }

            public Boolean call() {
                Boolean bool = null;
                Cursor cursor = DBUtil.query(BurnTimerDao_Impl.this.__db, query, false, null);
                try {
                    // Yields true for a count above zero (for example 2) and false for 0. It
                    // yields null only when no row or a NULL count comes back, and COUNT(*) always
                    // returns one non-null row.
                    if (cursor.moveToFirst()) {
                        Integer num = null;
                        if (!cursor.isNull(0)) {
                            num = cursor.getInt(0);
                        }
                        if (num != null) {
                            boolean exists = true;
                            if (num.intValue() == 0) {
                                exists = false;
                            }
                            bool = exists;
                        }
                    }
                    return bool;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Returns the first row whose target matches, or null when none does. With a null argument,
     * target = NULL matches no row, so null is returned.
     */
    public BurnTimer getBurnTimeForTarget(String str) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM burn_timers WHERE target=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        BurnTimer burnTimer = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column indices are resolved by name, so the column order of SELECT * does not
            // matter; a missing column throws.
            int targetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target");
            int selectionIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "burn_timer_selection_index");
            int burnTimeMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "burn_time_millis");
            if (cursor.moveToFirst()) {
                BurnTimer loadedTimer = new BurnTimer();
                if (cursor.isNull(targetIndex)) {
                    loadedTimer.target = null;
                } else {
                    loadedTimer.target = cursor.getString(targetIndex);
                }
                loadedTimer.burnTimerSelectionIndex = cursor.getInt(selectionIndexIndex);
                loadedTimer.burnTimeMillis = cursor.getLong(burnTimeMillisIndex);
                burnTimer = loadedTimer;
            }
            return burnTimer;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
