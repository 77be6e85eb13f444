/*
 * Sets the message notification value to 0 through MessageRepo for the first id in the list, which
 * must be non-empty and hold a String there.
 */
package app.group.create;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.ArrayList;

public final class NotificationUpdater implements Runnable {
    public final ArrayList ids;

    public NotificationUpdater(ArrayList ids) {
        this.ids = ids;
    }

    @Override
    public final void run() {
        ArrayList list = this.ids;
        MessageRepo.get().updateMessageNotification((String) list.get(0), 0);
    }


}
