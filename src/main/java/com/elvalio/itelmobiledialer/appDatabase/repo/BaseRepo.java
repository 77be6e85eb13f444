package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

/**
 * Work on the whole database.
 */
public class BaseRepo {
    private static final BaseRepo ourInstance = new BaseRepo();

    public static BaseRepo get() {
        return ourInstance;
    }

    private BaseRepo() {
    }

    /**
     * Empties every table; must not run on the main thread.
     */
    public void deleteAllTableRecords() {
        AppDatabase.get().clearAllTables();
    }

    /**
     * The LIKE pattern of a search: rows whose column contains query (all rows for null).
     */
    static String like(String query) {
        return "%" + (query == null ? "" : query) + "%";
    }
}
