/*
 * Eagerly created singleton that passes burn-timer inserts, updates, deletes and per-target
 * lookups straight to the DAO from AppDatabase.get(). Lookups are keyed by a target string. Only
 * the existence check returns LiveData, while getBurnTimerForTarget returns the row directly.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer;

public class BurnTimerRepo {
    private static final BurnTimerRepo ourInstance = new BurnTimerRepo();

    public static BurnTimerRepo get() {
        return ourInstance;
    }

    private BurnTimerRepo() {
    }

    public void insert(final BurnTimer burnTimer) {
        AppDatabase.get().burnTimerDao().insert(burnTimer);
    }

    public void update(final BurnTimer burnTimer) {
        AppDatabase.get().burnTimerDao().update(burnTimer);
    }

    public void delete(final BurnTimer burnTimer) {
        AppDatabase.get().burnTimerDao().delete(burnTimer);
    }

    /**
     * Returns the row itself rather than LiveData, so callers get the stored value at the moment
     * of the call.
     */
    public BurnTimer getBurnTimerForTarget(final String target) {
        return AppDatabase.get().burnTimerDao().getBurnTimeForTarget(target);
    }


    public LiveData<Boolean> isBurnTimeAlreadyExistsForTarget(final String target) {
        return AppDatabase.get().burnTimerDao().isBurnTimeAlreadyExistsForTarget(target);
    }

    /**
     * Removes by target string, so callers need no BurnTimer object as delete() does.
     */
    public void deleteBurnTimerForTargetIfExists(final String target) {
        AppDatabase.get().burnTimerDao().deleteBurnTimerForTargetIfExists(target);
    }
}
