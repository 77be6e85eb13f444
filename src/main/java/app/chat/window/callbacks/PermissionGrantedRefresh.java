/*
 * After the permission is granted, sends a broadcast asking for pending downloads to be processed,
 * refreshes both adapters and shows a new CallLogPresenter fragment.
 */
package app.chat.window.callbacks;

import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.chat.media2.CallLogPresenter;
import app.permission.PermissionListener;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class PermissionGrantedRefresh implements PermissionListener {
    public final ChatWindowActivity activity;

    public PermissionGrantedRefresh(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // The extra set to true marks this broadcast as a retry of downloads held back for lack of
        // storage permission.
        Intent i = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        i.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(i);
        // Both adapters are refreshed so rows can redraw now that the permission is granted.
        activity.messageAdapter.notifyDataSetChanged();
        activity.fileAdapter.notifyDataSetChanged();
        CallLogPresenter mediaFragment = new CallLogPresenter();
        activity.showFragment(mediaFragment);
    }

    /**
     * A rejection leaves the screen unchanged.
     */
    @Override
    public void onPermissionRejected() {

    }
}
