/*
 * Concrete Room database for schema version 2, holding the tables multipartmessages and
 * messageHistoryTimeline. Room's builder creates it, then calls createOpenHelper to set up a
 * RoomOpenHelper, whose delegate creates, drops, validates and opens these tables.
 * createInvalidationTracker watches both tables. Each DAO getter builds its implementation once,
 * lazily, under this object's lock. clearAllTables deletes all rows in one transaction and then
 * compacts the file.
 */
package com.elvalio.itelmobiledialer.sdkdb;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.messagehistory.dao.MessageHistoryDao;
import app.messagehistory.dao.MessageHistoryDaoImpl;
import app.messagehistory.dao.MultiPartMessageDao;
import app.messagehistory.dao.MultiPartMessageDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SDKDatabase_Impl extends SDKDatabase {
    /**
     * Volatile so the unlocked fast-path read in the getter sees an instance fully published by
     * another thread.
     */
    public volatile MultiPartMessageDao messageHistoryDaoInstance;

    public volatile MessageHistoryDao multipartMessageDaoInstance;

    @Override
    public MessageHistoryDao multipartMessageDao() {
        // Double-checked locking: the first check skips the lock once the DAO exists, and the
        // second check inside the lock ensures two racing threads create only one implementation.
        if (multipartMessageDaoInstance != null) {
            return multipartMessageDaoInstance;
        } else {
            synchronized (this) {
                if(multipartMessageDaoInstance == null) {
                    multipartMessageDaoInstance = new MessageHistoryDaoImpl(this);
                }
                return multipartMessageDaoInstance;
            }
        }
    }

    @Override
    public MultiPartMessageDao messageHistoryDao() {
        // Same double-checked pattern as the other getter, using the same lock on this object.
        if (messageHistoryDaoInstance != null) {
            return messageHistoryDaoInstance;
        } else {
            synchronized (this) {
                if(messageHistoryDaoInstance == null) {
                    messageHistoryDaoInstance = new MultiPartMessageDaoImpl(this);
                }
                return messageHistoryDaoInstance;
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) is the schema version. The two hash strings after the delegate are the
        // identity hash, which createAllTables also writes, and a legacy hash; RoomOpenHelper
        // compares them with what the file stores to decide whether the schema matches.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The primary key is callerid alone, not _id, so a second row with the same
                // callerid conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `multipartmessages` (`_id` INTEGER NOT NULL, `callerid` TEXT NOT NULL, `calleridlocal` TEXT, `number` TEXT NOT NULL, `groupid` TEXT NOT NULL, `from_tag` TEXT, `date` INTEGER NOT NULL, `multipart_number` INTEGER NOT NULL, `is_decrypted` INTEGER NOT NULL, `total_parts` INTEGER NOT NULL, `is_outgoing` INTEGER NOT NULL, `messagecontent` TEXT NOT NULL, PRIMARY KEY(`callerid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messageHistoryTimeline` (`id` INTEGER NOT NULL, `group_or_user` TEXT NOT NULL, `from_date` INTEGER, `to_date` INTEGER, `is_group_chat` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The row with id 42 in room_master_table stores the identity hash, so later opens
                // can check the file against this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de3239955fea335745d0afcff2388347')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // After both tables are dropped, each registered callback is told that a
                // destructive migration happened.
                _db.execSQL("DROP TABLE IF EXISTS `multipartmessages`");
                _db.execSQL("DROP TABLE IF EXISTS `messageHistoryTimeline`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when the builder registered no callbacks, so the loop is
                // skipped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is set up and before callbacks
                // run, so they all see the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // FTS sync triggers are removed before any migration step runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMultipartmessages = new HashMap<String, TableInfo.Column>(12);
                // TableInfo.Column takes name, type, notNull, primary-key position and default
                // value. For example, callerid is TEXT, not null, at key position 1, while _id has
                // position 0 because it is not part of the key.
                _columnsMultipartmessages.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("callerid", new TableInfo.Column("callerid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("calleridlocal", new TableInfo.Column("calleridlocal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("groupid", new TableInfo.Column("groupid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("from_tag", new TableInfo.Column("from_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("multipart_number", new TableInfo.Column("multipart_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("is_decrypted", new TableInfo.Column("is_decrypted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("total_parts", new TableInfo.Column("total_parts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("is_outgoing", new TableInfo.Column("is_outgoing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMultipartmessages.put("messagecontent", new TableInfo.Column("messagecontent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an index present in the file makes
                // validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMultipartmessages = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoMultipartmessages = new TableInfo("multipartmessages", _columnsMultipartmessages, _foreignKeysMultipartmessages, new HashSet<TableInfo.Index>(0));
                // The live layout is read from the file; on the first mismatch a failed result
                // with expected and found text is returned, and Room does not open the database.
                final TableInfo _existingMultipartmessages = TableInfo.read(_db, "multipartmessages");
                if (!_infoMultipartmessages.equals(_existingMultipartmessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "multipartmessages(com.elvalio.itelmobiledialer.sdkdb.entities.MultiPartMessage).\n Expected:\n" + _infoMultipartmessages + "\n Found:\n" + _existingMultipartmessages);
                }
                final HashMap<String, TableInfo.Column> _columnsMessageHistoryTimeline = new HashMap<String, TableInfo.Column>(5);
                _columnsMessageHistoryTimeline.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageHistoryTimeline.put("group_or_user", new TableInfo.Column("group_or_user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageHistoryTimeline.put("from_date", new TableInfo.Column("from_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageHistoryTimeline.put("to_date", new TableInfo.Column("to_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageHistoryTimeline.put("is_group_chat", new TableInfo.Column("is_group_chat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageHistoryTimeline = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _infoMessageHistoryTimeline = new TableInfo("messageHistoryTimeline", _columnsMessageHistoryTimeline, _foreignKeysMessageHistoryTimeline, new HashSet<TableInfo.Index>(0));
                final TableInfo _existingMessageHistoryTimeline = TableInfo.read(_db, "messageHistoryTimeline");
                if (!_infoMessageHistoryTimeline.equals(_existingMessageHistoryTimeline)) {
                    return new RoomOpenHelper.ValidationResult(false, "messageHistoryTimeline(com.elvalio.itelmobiledialer.sdkdb.entities.MessageHistoryTime).\n Expected:\n" + _infoMessageHistoryTimeline + "\n Found:\n" + _existingMessageHistoryTimeline);
                }
                // Reached only when both tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "de3239955fea335745d0afcff2388347", "f2fb331a0004baa0a80981512fe72e81");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // A context is required to build the SQLite configuration.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The shadow-table and view maps are empty, so only these two tables are tracked for
        // change notifications.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "multipartmessages","messageHistoryTimeline");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `multipartmessages`");
            _db.execSQL("DELETE FROM `messageHistoryTimeline`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction, then checkpoints the write-ahead log.
            // VACUUM runs only when no outer transaction is still open, because it cannot run
            // inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs any type converters.
        _typeConvertersMap.put(MultiPartMessageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageHistoryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }
}
