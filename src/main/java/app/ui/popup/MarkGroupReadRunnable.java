/*
 * Marks message notifications for the popup's groupId as read through MessageRepo. A null popup
 * throws NullPointerException before the repository is touched.
 */
package app.ui.popup;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;

import java.util.Objects;

public final class MarkGroupReadRunnable implements Runnable {
    public final IMPopupDialog popup;

    public MarkGroupReadRunnable(IMPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(popup);
        MessageRepo.get().updateMessageNotificationAsReadByGroupID(popup.groupId);
    }
}
