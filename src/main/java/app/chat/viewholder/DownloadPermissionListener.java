/*
 * After storage permission is granted, broadcasts the dialer GUI intent and posts
 * GrantedStoragePermission to the chat window. It then either shows the downloading toast or
 * requests contacts permission, posting ContactShowingCheckingPermission once that is granted. The
 * message is cast to CallLogItem to read its type, so a message of another class throws
 * ClassCastException here. Rejecting either permission does nothing.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.content.Intent;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.chat.message.util.ChatMessageUtils;
import app.permission.ContactsPermissionRequester;
import app.permission.PermissionListener;

import java.util.Objects;

public class DownloadPermissionListener implements PermissionListener {
    public final ContactViewHolder holder;
    public final ChatMessage message;
    public final Activity activity;

    public DownloadPermissionListener(ContactViewHolder holder, ChatMessage message, Activity activity) {
        this.holder = holder;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        Objects.requireNonNull(holder);

        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);
        ChatMessageUtils.postChatEvent(ChatWindowEvent.GrantedStoragePermission);

        // Type 4137 takes the toast path; every other type goes on to the contacts permission
        // request.
        if (((app.chat.message.ims.window.CallLogItem) message).type == 4137) {
            AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.please_wait_attachment_is_downloading));
        } else {
            // The stored activity is used both to get the contacts requester and to show its
            // prompt.
            ContactsPermissionRequester.getInstance(activity).requestPermission(activity, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    ChatMessageUtils.postChatEvent(ChatWindowEvent.ContactShowingCheckingPermission);
                }

                @Override
                public void onPermissionRejected() {

                }
            });
        }
    }

    @Override
    public void onPermissionRejected() {

    }
}
