/*
 * Hands out the rate table as a raw cursor from the rate DAO, through one shared instance made
 * when the class loads.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;

public class RateRepo {
    private static final RateRepo ourInstance = new RateRepo();

    public static RateRepo get() {
        return ourInstance;
    }

    private RateRepo() {
    }

    /**
     * The caller closes the cursor.
     */
    public Cursor getRates() {
        return AppDatabase.get().rateDao().getRates();
    }
}
