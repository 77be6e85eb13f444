/*
 * Refreshes and reloads the chat through a ChatActivityHolder once the permission is granted. It
 * does nothing on rejection.
 */
package app.chat.window.callbacks;

import android.app.Dialog;

import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class ReloadAfterPermissionHandler implements PermissionListener {
    public final ChatActivityHolder holder;

    public ReloadAfterPermissionHandler(ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted() {
        Dialog dialog = ChatWindowActivity.dialog;
        // refreshState runs before the static reloadChat, so the reload starts from the refreshed
        // state.
        holder.activity.refreshState();
        ChatWindowActivity.reloadChat(holder.activity);
    }

    @Override
    public void onPermissionRejected() {

    }
}
