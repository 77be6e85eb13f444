package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.RetryEntry;

import java.util.Date;

/**
 * Sends to try again later, keyed by the caller (request) id. Runs on the calling thread, so
 * callers use it from Executor.
 */
public class RetryRepo {
    private static final RetryRepo ourInstance = new RetryRepo();

    public static RetryRepo get() {
        return ourInstance;
    }

    private RetryRepo() {
    }

    /**
     * Schedules a retry delaySeconds from now; isGroup marks a group destination.
     */
    public void createRetryEntry(String callerId, int delaySeconds, String number, boolean isGroup, int retryCount) {
        RetryEntry entry = new RetryEntry();
        entry.callerId = callerId;
        entry.number = number;
        entry.retryTime = delaySeconds;
        entry.exactRetryTime = new Date(System.currentTimeMillis() + delaySeconds * 1000L);
        entry.retryCount = retryCount;
        entry.type = isGroup ? 1 : 0;
        AppDatabase.get().retryDao().insert(entry);
    }

    public boolean checkRetryExists(String callerId) {
        return AppDatabase.get().retryDao().checkRetryExistsByCallerId(callerId);
    }

    public int getRetryCountByCallerId(String callerId) {
        return AppDatabase.get().retryDao().getRetryCountByCallerId(callerId);
    }

    public int deleteRetryByCallerId(String callerId) {
        return AppDatabase.get().retryDao().deleteRetryByCallerId(callerId);
    }
}
