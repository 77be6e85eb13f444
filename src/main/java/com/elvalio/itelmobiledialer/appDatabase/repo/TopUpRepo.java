package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.TopUpLog;

import app.data.model.SettingsRecord;

import java.util.Date;

/**
 * Top-ups sent to other numbers. Runs on the calling thread, so callers use it from Executor.
 */
public class TopUpRepo {
    private static final TopUpRepo ourInstance = new TopUpRepo();

    public static TopUpRepo get() {
        return ourInstance;
    }

    private TopUpRepo() {
    }

    /**
     * The record carries: type the top-up id, version the status, value the number, label the
     * amount, updatedAt the time.
     */
    public void createTopUpLog(SettingsRecord record) {
        AppDatabase.get().topUpLogDao().insert(
                new TopUpLog(record.type, record.value, record.label, record.version, new Date(record.updatedAt)));
    }

    public void updateTopUpLog(int topUpId, int status) {
        AppDatabase.get().topUpLogDao().updateTopUpLog(topUpId, status);
    }

    public int[] getPendingTopUpID() {
        return AppDatabase.get().topUpLogDao().getPendingTopUpID();
    }
}
