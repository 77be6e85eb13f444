/*
 * Responds to a granted storage permission by broadcasting a notice about downloads held back for
 * lack of that permission, refreshing the chat's message and media lists, and then opening the
 * full-screen image gallery; a rejection does nothing.
 */
package app.chat.window.callbacks;

import android.content.Intent;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.FullScreenImageGalleryActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import app.broadcast.BroadcastSender;
import app.permission.PermissionListener;

public class GalleryPermissionListener implements PermissionListener {
    public final ChatWindowActivity activity;

    public GalleryPermissionListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRejected() {

    }

    @Override
    public void onPermissionGranted() {
        // Receivers of this action read the boolean extra to tell which case to handle; the
        // broadcast goes out before the adapters refresh.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);

        activity.messageAdapter.notifyDataSetChanged();
        activity.mediaAdapter.notifyDataSetChanged();

        Intent intent1 = new Intent(activity, FullScreenImageGalleryActivity.class);

        activity.startActivity(intent1);


    }
}
