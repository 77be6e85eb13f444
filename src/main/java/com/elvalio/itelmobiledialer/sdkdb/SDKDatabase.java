/*
 * Declares the Room database for message-history tables and exposes it as a lazily built,
 * process-wide singleton with two DAO accessors. AppContextHolder must already hold a context
 * before the first getInstance call.
 */
package com.elvalio.itelmobiledialer.sdkdb;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dialer.ui.AppContextHolder;
import app.messagehistory.MessageHistoryMigration;

import app.messagehistory.dao.MessageHistoryDao;
import app.messagehistory.dao.MultiPartMessageDao;

public abstract class SDKDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "sdk_database";

    /**
     * Public and mutable: a value assigned elsewhere is returned as is, and null makes the next
     * getInstance build a new one.
     */
    public static SDKDatabase instance;

    /**
     * Returns instance as last assigned; the first call opens it with the application context,
     * migrating a version 1 file through MessageHistoryMigration.
     */
    public static synchronized SDKDatabase getInstance() {
        if (instance == null) {
            // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
            instance = Room.databaseBuilder(AppContextHolder.getInstance().context.getApplicationContext(),
                    SDKDatabase.class, DATABASE_NAME)
                    .addMigrations(MessageHistoryMigration.MIGRATION_1_2)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract MessageHistoryDao multipartMessageDao();

    public abstract MultiPartMessageDao messageHistoryDao();
}
