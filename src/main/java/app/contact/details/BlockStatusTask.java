/*
 * Queries the block repository for a number, then hands the result to a BlockLabelUpdater through
 * Gui.get().run, keeping the query apart from the label update.
 */
package app.contact.details;

import android.widget.TextView;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.BlockRepo;

public final class BlockStatusTask implements Runnable {
    public final String number;
    public final TextView view;

    @Override
    public final void run() {

        final boolean blocked = BlockRepo.get().isBlockedContact(number);
        Gui.get().run(new BlockLabelUpdater(blocked, view));
    }

    public BlockStatusTask(String number, TextView view) {
        this.number = number;
        this.view = view;
    }
}
