package app.ui.dialog;

import com.elvalio.itelmobiledialer.appDatabase.repo.BaseRepo;

/**
 * Wipes the contents of all database tables in BaseRepo.
 */
public final class ClearRecordsTask implements Runnable {

    /**
     * Stateless; one shared instance can be submitted any number of times.
     */
    public static final ClearRecordsTask INSTANCE = new ClearRecordsTask();

    @Override
    public void run() {
        BaseRepo.get().deleteAllTableRecords();
    }
}
