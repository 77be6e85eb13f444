/*
 * Runnable that passes a raw list of contacts to the block repository so it creates block entries
 * for them.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

import java.util.ArrayList;

public final class CreateBlockContactsTask implements Runnable {
    public final ArrayList contacts;

    public CreateBlockContactsTask(ArrayList contacts) {
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        BlockRepo.get().createBlockContactEntries(contacts);
    }
}
