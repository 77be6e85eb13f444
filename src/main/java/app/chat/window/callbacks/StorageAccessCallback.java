/*
 * Once permission is granted, broadcasts the dialer GUI intent with the
 * process_un_downlad_file_lack_of_storage_permission flag set. It then redraws the message and
 * file lists and shows a CallLogPresenter fragment. A rejection does nothing.
 */
package app.chat.window.callbacks;

import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.chat.media2.CallLogPresenter;
import app.permission.PermissionListener;

public class StorageAccessCallback implements PermissionListener {

    private final ChatActivityHolder holder;

    public StorageAccessCallback(ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted() {
        Intent i = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        i.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(i);
        holder.activity.messageAdapter.notifyDataSetChanged();
        holder.activity.fileAdapter.notifyDataSetChanged();

        // The result opens as a fragment inside the chat activity rather than as a new activity.
        holder.activity.showFragment(new CallLogPresenter());
    }

    @Override
    public void onPermissionRejected() {

    }
}
