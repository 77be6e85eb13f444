/*
 * Once permission is granted, broadcasts the dialer GUI intent with the
 * process_un_downlad_file_lack_of_storage_permission flag set. It then redraws the message and
 * file lists and opens the full-screen image gallery. A rejection does nothing.
 */
package app.chat.window.callbacks;

import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.FullScreenImageGalleryActivity;

public class GalleryAccessCallback implements PermissionListener {

    private final ChatActivityHolder holder;

    public GalleryAccessCallback(ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted() {
        Intent i = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        i.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(i);
        // Both adapters are refreshed because the chat window shows messages and files in separate
        // lists, and either may change after the broadcast.
        holder.activity.messageAdapter.notifyDataSetChanged();
        holder.activity.fileAdapter.notifyDataSetChanged();

        Intent intent = new Intent(holder.activity, FullScreenImageGalleryActivity.class);
        holder.activity.startActivity(intent);
    }

    @Override
    public void onPermissionRejected() {

    }
}
