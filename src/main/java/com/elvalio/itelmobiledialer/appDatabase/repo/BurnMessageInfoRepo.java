/*
 * Singleton access to the burn-info table: reads all rows or writes a list of rows, each through
 * the burn-info DAO.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.BurnMessageInfo;

import java.util.List;

public class BurnMessageInfoRepo {
    private static final BurnMessageInfoRepo ourInstance = new BurnMessageInfoRepo();

    public static BurnMessageInfoRepo get() {
        return ourInstance;
    }

    private BurnMessageInfoRepo() {
    }

    /**
     * Synchronous, so the query runs on the calling thread.
     */
    public List<BurnMessageInfo> getAll() {
        return AppDatabase.get().burnMessageInfoDao().getAll();
    }

    /**
     * Writes the whole list in one DAO call on the calling thread.
     */
    public void insertAll(List<BurnMessageInfo> burnMessageInfos) {
        AppDatabase.get().burnMessageInfoDao().insertAll(burnMessageInfos);
    }
}
