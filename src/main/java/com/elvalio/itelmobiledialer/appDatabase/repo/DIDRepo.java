package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.entities.DID;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's DIDs (numbers bought for the account). Runs on the calling thread, so callers use it
 * from Executor.
 */
public class DIDRepo {
    private static final DIDRepo ourInstance = new DIDRepo();

    public static DIDRepo get() {
        return ourInstance;
    }

    private DIDRepo() {
    }

    public void createUserDidEntry(com.elvalio.itelmobiledialer.did.DID did) {
        AppDatabase.get().didDao().insert(DID.createAppDatabaseDID(did));
    }

    public void removeUserDidEntry(com.elvalio.itelmobiledialer.did.DID did) {
        AppDatabase.get().didDao().deleteById(did.getDidID());
    }

    public void deleteDidById(String didId) {
        AppDatabase.get().didDao().deleteById(didId);
    }

    /**
     * Replaces the stored DIDs with the list, in one transaction.
     */
    public void deleteAllAndReinsertNewList(List<com.elvalio.itelmobiledialer.did.DID> dids) {
        List<DID> rows = new ArrayList<>();
        for (com.elvalio.itelmobiledialer.did.DID did : dids) {
            rows.add(DID.createAppDatabaseDID(did));
        }
        AppDatabase.get().runInTransaction(() -> {
            AppDatabase.get().didDao().deleteAll();
            AppDatabase.get().didDao().insertAll(rows);
        });
    }
}
