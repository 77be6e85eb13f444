package app.chat.window.callbacks;

import android.app.Dialog;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

/**
 * Observer whose delivered value is never stored or used; no state changes when it fires.
 */
public final class ListDialogObserver implements androidx.lifecycle.Observer {
    private final ChatWindowActivity activity;

    public ListDialogObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // Only touches the activity's static dialog; the delivered list is not used.
        Dialog dialog = ChatWindowActivity.dialog;
    }
}
