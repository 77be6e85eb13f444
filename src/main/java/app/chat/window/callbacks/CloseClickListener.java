/*
 * Closes the chat window: whichever view carries this listener finishes the held
 * ChatWindowActivity when tapped.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final ChatWindowActivity activity;

    public CloseClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
