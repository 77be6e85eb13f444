/*
 * Handles the outcome of a storage permission request for one image message. On a grant it does
 * one of three things: shows a wait notice while the attachment downloads, opens the file when it
 * already exists at filePath, or queues its download. After that it broadcasts the
 * storage-permission flag and posts GrantedStoragePermission to the chat window. A rejection does
 * nothing.
 */
package app.chat.viewholder;

import android.content.Intent;

import java.io.File;

import app.broadcast.BroadcastSender;
import app.chat.media.DownloadManager;
import app.chat.message.util.ChatMessageUtils;
import app.chat.ChatMessage;
import app.chat.FileOpener;
import app.permission.PermissionListener;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.util.AppLogger;

public class StoragePermissionCallback implements PermissionListener {
    public final ImageMessageViewHolder holder;
    public final ChatMessage message;

    public StoragePermissionCallback(ImageMessageViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onPermissionGranted() {
        // The attachment is still being downloaded
        if (message.status == 4137) {
            AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.please_wait_attachment_is_downloading));
        } else if (message.filePath != null && new File(message.filePath).exists()) {
            // The file at filePath is already present, so it is opened.
            FileOpener.openFile(message.filePath);
        } else {
            // The file is not present yet, so its download is queued.
            DownloadManager.getInstance().enqueueDownload(message);
        }

        // This runs after every branch above, so listeners hear of the grant even while the file
        // is still downloading or missing.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);

        ChatMessageUtils.postChatEvent(ChatWindowEvent.GrantedStoragePermission);
    }

    @Override
    public void onPermissionRejected() {
        // nothing to do here
    }
}
