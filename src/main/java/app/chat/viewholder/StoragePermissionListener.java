/*
 * Runs once storage permission is granted for an image message's attachment. It shows a
 * please-wait notice if the download state calls for one, and opens the file otherwise. After that
 * it broadcasts an intent with a boolean extra set and posts GrantedStoragePermission to the chat
 * window.
 */
package app.chat.viewholder;

import android.content.Intent;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.chat.FileOpener;
import app.chat.message.util.ChatMessageUtils;
import app.permission.PermissionListener;

import java.util.Objects;

public class StoragePermissionListener implements PermissionListener {
    public final ImageMessageViewHolder holder;
    public final ChatMessage message;

    public StoragePermissionListener(ImageMessageViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onPermissionGranted() {
        // Only downloadState 4137 shows the please-wait text instead of opening the file.
        if (message.downloadState == 4137)
            AppLogger.show(ChatMessageUtils.getResourceString(R.string.please_wait_attachment_is_downloading));
        else  {
            FileOpener.openFile(message);
        }

        // The broadcast and event go out on both paths; a null holder throws here before either is
        // sent.
        Objects.requireNonNull(holder);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);
        ChatMessageUtils.postChatEvent(ChatWindowEvent.GrantedStoragePermission);
    }

    /**
     * Rejection does nothing: no file opens and no broadcast or event is sent.
     */
    @Override
    public void onPermissionRejected() {

    }
}
