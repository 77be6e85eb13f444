/*
 * Deletes one stored DID through DIDRepo, picked by index from a given list; the list itself is
 * left unchanged.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;
import com.elvalio.itelmobiledialer.did.DID;

import java.util.ArrayList;

public final class DeleteDidRunnable implements Runnable {
    public final ArrayList dids;
    public final int position;

    @Override
    public final void run() {
        // position must be a valid index, and the element at it must be a DID.
        DIDRepo.get().deleteDidById(((DID) dids.get(position)).getDidID());
    }

    public DeleteDidRunnable(ArrayList list, int i) {
        this.dids = list;
        this.position = i;
    }
}
