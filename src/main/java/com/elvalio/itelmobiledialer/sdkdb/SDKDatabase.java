package com.elvalio.itelmobiledialer.sdkdb;

import androidx.room.RoomDatabase;

import app.messagehistory.dao.MessageHistoryDao;
import app.messagehistory.dao.MultiPartMessageDao;

public abstract class SDKDatabase extends RoomDatabase {
    public static SDKDatabase instance;

    /**
     * Returns instance as last assigned. It is null until something sets it.
     */
    public static synchronized SDKDatabase getInstance() {
        return instance;
    }

    public abstract MessageHistoryDao multipartMessageDao();

    public abstract MultiPartMessageDao messageHistoryDao();
}
