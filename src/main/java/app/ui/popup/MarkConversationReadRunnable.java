/*
 * Marks message notifications for the popup's number as read through MessageRepo. The popup must
 * be non-null, or the runnable throws before any repository call.
 */
package app.ui.popup;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.dialogues.IMPopupDialog;

import java.util.Objects;

public final class MarkConversationReadRunnable implements Runnable {
    public final IMPopupDialog popup;

    public MarkConversationReadRunnable(IMPopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {

        Objects.requireNonNull(popup);
        MessageRepo.get().updateMessageNotificationAsReadByNumber(popup.number);
    }
}
