/*
 * When run, replaces the stored DID entries with the list captured at construction, through a
 * single DIDRepo call.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;

import java.util.ArrayList;

public final class DidListReplaceRunnable implements Runnable {
    private final ArrayList dids;

    public DidListReplaceRunnable(ArrayList dids) { this.dids = dids; }

    @Override
    public final void run() { DIDRepo.get().deleteAllAndReinsertNewList(this.dids); }
}
