/*
 * Keeps working-time rows behind one shared instance. getWorkingTime returns the DAO's LiveData,
 * and reInitializeAll swaps the stored rows for a new list, looking up the DAO through
 * AppDatabase.get() on every call.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime;

import java.util.List;

public final class WorkingTimeRepo {
    public static final Companion Companion = new Companion();
    /**
     * Eagerly built singleton that both get methods return.
     */
    private static final WorkingTimeRepo workingTimeRepo = new WorkingTimeRepo();

    public static final WorkingTimeRepo get() {
        return Companion.get();
    }

    private WorkingTimeRepo() {
    }

    public final LiveData<List<WorkingTime>> getWorkingTime() {
        return AppDatabase.get().workingTimeDao().getWorkingTime();
    }

    /**
     * Clears the table first so the given list replaces the old rows rather than adding to them.
     * Any exception is printed and swallowed.
     */
    public final void reInitializeAll(List<WorkingTime> workingTimeList) {
        try {
            AppDatabase.get().workingTimeDao().deleteAll();
            AppDatabase.get().workingTimeDao().insertAll(workingTimeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final WorkingTimeRepo get() {
            return WorkingTimeRepo.workingTimeRepo;
        }
    }
}
