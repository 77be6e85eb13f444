/*
 * Marks message notifications for the popup's number as read through MessageRepo, after a null
 * check on the popup that throws NullPointerException.
 */
package app.ui.popup;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;

import java.util.Objects;

public final class MarkNumberReadRunnable implements Runnable {
    public final IMPopupDialog popup;

    public MarkNumberReadRunnable(IMPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(popup);
        MessageRepo.get().updateMessageNotificationAsReadByNumber(popup.number);
    }
}
