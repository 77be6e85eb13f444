/*
 * Creates a user DID entry through DIDRepo and then refreshes the host list, as a Runnable meant
 * to be run off the caller's thread.
 */
package app.did.ui;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;
import com.elvalio.itelmobiledialer.did.DID;

import java.util.Objects;

public final class DidCreateTask implements Runnable {
    public final DidListFragment host;
    public final DID did;

    public DidCreateTask(final DidListFragment didListFragment, final DID did) {
        host = didListFragment;
        this.did = did;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(host);
        DIDRepo.get().createUserDidEntry(did);
        // Passed to Gui.get().run only after the repository call returns, so the adapter refresh
        // follows the insert.
        Gui.get().run(new NotifyAdapterTask(host));
    }
}
