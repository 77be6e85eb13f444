/*
 * When the permission is granted, sends the dialer GUI broadcast with the
 * process_un_downlad_file_lack_of_storage_permission flag set to true. Rejection is ignored, and
 * the holder passed to the constructor is not kept.
 */
package app.chat.viewholder;

import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.permission.PermissionListener;

public class BroadcastDownloadPermissionListener implements PermissionListener {
    public BroadcastDownloadPermissionListener(ContactViewHolder holder) {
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
