/*
 * Handles the three options of a send dialog for one message. Option 0 sends it now, option 1
 * opens the schedule picker with a DateTimeListener for the same text, and option 2 only closes
 * the dialog.
 */
package app.chat.media2;

import android.content.DialogInterface;

import app.chat.message.util.ChatMessageUtils;
import app.chat.sendtasks.MessageSender2;

public final class DialogOptionListener implements DialogInterface.OnClickListener {

    public final CallLogPresenter presenter;

    public final String message;

    public DialogOptionListener(CallLogPresenter callLogPresenter, String str) {
        this.presenter = callLogPresenter;
        this.message = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every branch, including any other index, reaches the dismiss at the end.
        if (which != 0) {
            if (which == 1) {
                // The presenter's activity must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                ChatMessageUtils.showScheduleDialog((androidx.appcompat.app.AppCompatActivity) presenter.getActivity(), new DateTimeListener(message));
            } else if (which == 2) {
                dialogInterface.dismiss();
            }
        } else {
            MessageSender2.getInstance().sendMessage(message);
        }
        dialogInterface.dismiss();
    }
}
