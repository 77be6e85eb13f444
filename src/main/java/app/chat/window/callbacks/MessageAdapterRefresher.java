/*
 * Makes the activity's message adapter rebind every row through notifyDataSetChanged, packaged as
 * a Runnable.
 */
package app.chat.window.callbacks;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public final class MessageAdapterRefresher implements Runnable {
    public final ChatWindowActivity activity;

    public MessageAdapterRefresher(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.messageAdapter.notifyDataSetChanged();
    }
}
