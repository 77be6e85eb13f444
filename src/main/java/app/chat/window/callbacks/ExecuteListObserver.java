package app.chat.window.callbacks;

import android.app.Dialog;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import java.util.List;

// Hands a non-empty observed list to a background task
public final class ExecuteListObserver implements androidx.lifecycle.Observer {
    public final ChatWindowActivity activity;

    public ExecuteListObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        List items = (List) o;
        Dialog dialog = ChatWindowActivity.dialog;

        // If there are items to process, run them off main thread
        if (items != null && items.size() > 0) {
            // Null or empty lists are dropped. Others go with the activity to
            // MessageDecryptRunnable on the Executor, off the main thread.
            Executor.ex(new MessageDecryptRunnable(activity, items));
        }
    }
}
