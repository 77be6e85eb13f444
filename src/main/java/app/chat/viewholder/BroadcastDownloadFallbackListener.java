/*
 * When the permission is granted, broadcasts the dialer GUI intent with the
 * process_un_downlad_file_lack_of_storage_permission flag set to true. Rejection does nothing, and
 * the holder argument is not stored.
 */
package app.chat.viewholder;

import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.permission.PermissionListener;

public class BroadcastDownloadFallbackListener implements PermissionListener {
    public BroadcastDownloadFallbackListener(ContactViewHolder holder) {
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);
    }

    @Override
    public void onPermissionRejected() {

    }
}
