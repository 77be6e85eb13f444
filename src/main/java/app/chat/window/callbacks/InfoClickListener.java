/*
 * Click handler that blocks the chat's remote contact by passing the activity and its remoteId to
 * the shared BlockContactController instance; which view was clicked does not matter.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import app.blocklist.BlockContactController;

public final class InfoClickListener implements android.view.View.OnClickListener {
    public final ChatWindowActivity activity;

    public InfoClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BlockContactController.instance.blockContact(this.activity, this.activity.remoteId);
    }
}
