/*
 * Runnable that replaces the whole local block list with the server copy: it deletes every stored
 * entry, then inserts the given list.
 */
package app.blocklist;

import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

import java.util.ArrayList;

public final class BlockListSaver implements Runnable {

    public final ArrayList blocks;

    public BlockListSaver(ArrayList blocks) {
        this.blocks = blocks;
    }

    @Override
    public final void run() {
        // An exception from either call is printed and swallowed, so the caller gets no signal
        // that the save failed.
        try {
            BlockRepo.get().deleteAllBlockContacts();
            BlockRepo.get().createBlockContactEntriesBlockList(blocks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
