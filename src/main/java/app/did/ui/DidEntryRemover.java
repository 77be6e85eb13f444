package app.did.ui;

import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;

/**
 * Removes the user's DID entry from the repository.
 */
public final class DidEntryRemover implements Runnable {
    public final DidUpdateTask task;

    public DidEntryRemover(DidUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The task's DID is read when this runs, not when it is built.
        DIDRepo.get().removeUserDidEntry(task.did);
    }
}
