/*
 * Background job that removes the messages with the given call ids through MessageRepo and then
 * hands ShowDeletedToast to Gui.get().run.
 */
package chat.messageops;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.ArrayList;

public final class DeleteMessagesRunnable implements Runnable {
    public final ArrayList<String> callIds;

    public DeleteMessagesRunnable(ArrayList arrayList) {
        this.callIds = arrayList;
    }

    @Override
    public final void run() {
        MessageRepo.get().deleteMessageByCallIdList(this.callIds);
        Gui.get().run(ShowDeletedToast.instance);
    }
}
