/*
 * Handles the send button. In edit mode it cancels the edit; otherwise it checks the trimmed input
 * and opens the schedule dialog with a FutureMessageSender holding that text. The
 * FutureMessageSender does the actual sending once a time is chosen.
 */
package app.chat.window.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.chat.media.DraftManager;
import app.chat.message.util.ChatMessageUtils;
import app.chat.members.BlockedNumbers;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

public final class SendMessageClickListener implements View.OnClickListener {
    private final ChatWindowActivity activity;

    public SendMessageClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // In edit mode the button only clears the input and calls cancelEdit; nothing is sent.
        if (activity.editMode) {
            activity.messageInput.setText(null);
            activity.cancelEdit();
        } else {
            String text = activity.inputHelper.getText().trim();
            // Text over 10000 characters after trimming shows a warning and leaves the input, the
            // draft and the blocked-number list unchanged.
            if (text.length() > 10000) {
                AppLogger.show(activity.getString(R.string.text_length_is_too_big));
            } else {
                if (!TextUtils.isEmpty(text)) {
                    ChatMessageUtils.showScheduleDialog(activity, new FutureMessageSender(activity, text));
                }
                // This runs for empty text too, and before the dialog is answered. The draft is
                // saved and BlockedNumbers emptied whether or not anything is sent later.
                DraftManager.saveDraft();
                BlockedNumbers.numbers.clear();
            }
        }
    }
}
