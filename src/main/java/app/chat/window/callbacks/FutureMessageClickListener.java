/*
 * Shows a date picker when the scheduled-message control is tapped, and passes a
 * DatePickedListener bound to the same chat activity to receive the picked date.
 */
package app.chat.window.callbacks;

import android.view.View;

import app.chat.message.util.ChatMessageUtils;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class FutureMessageClickListener implements View.OnClickListener {
    private final ChatWindowActivity activity;

    public FutureMessageClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatMessageUtils.showDatePicker(activity, new DatePickedListener(activity));
    }
}
