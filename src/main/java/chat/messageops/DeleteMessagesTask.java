/*
 * Background job queued by DeleteMessagesClickListener: it marks one list of call ids as deleted,
 * removes the other list outright, then hands OnDeletedRefresh to Gui.get().run.
 */
package chat.messageops;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.ArrayList;

public final class DeleteMessagesTask implements Runnable {
    public final ArrayList<String> markedIds;
    public final ArrayList<String> callIds;

    /**
     * The first list becomes markedIds and the second becomes callIds; swapping them would remove
     * messages that should only be marked.
     */
    public DeleteMessagesTask(ArrayList arrayList, ArrayList arrayList2) {
        this.markedIds = arrayList;
        this.callIds = arrayList2;
    }

    @Override
    public final void run() {
        MessageRepo.get().markAsDeleted(this.markedIds);
        MessageRepo.get().deleteMessageByCallIdList(this.callIds);
        Gui.get().run(OnDeletedRefresh.instance);
    }
}
