/*
 * After storage permission is granted, broadcasts an intent carrying the
 * process_un_downlad_file_lack_of_storage_permission flag, then asks for microphone permission for
 * the same activity. The microphone result and a storage rejection are both ignored, so a refusal
 * ends the chain without feedback.
 */
package app.chat.window.callbacks;

import android.content.Intent;

import app.broadcast.BroadcastSender;
import app.permission.MicrophonePermissionRequester;
import app.permission.PermissionListener;

public class StoragePermissionListener implements PermissionListener {
    public final VoiceRecordCallback source;

    public StoragePermissionListener(VoiceRecordCallback source) {
        this.source = source;
    }


    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);

        MicrophonePermissionRequester.getInstance(source.activity).requestPermission(source.activity, new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionRejected() {

            }
        });
    }

    @Override
    public void onPermissionRejected() {

    }
}
