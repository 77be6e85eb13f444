/*
 * Refreshes the chat window's state and reloads the chat when the permission is granted. It
 * ignores rejection.
 */
package app.chat.window.callbacks;

import android.app.Dialog;

import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class ReloadOnPermissionHandler implements PermissionListener {
    public final ChatWindowActivity activity;

    public ReloadOnPermissionHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        Dialog dialog = ChatWindowActivity.dialog;
        // The same order is kept here: refreshState first, then reloadChat on the same activity.
        activity.refreshState();
        ChatWindowActivity.reloadChat(activity);
    }

    @Override
    public void onPermissionRejected() {

    }
}
