/*
 * Last step of the permission chain started by the gallery's camera tile. Once permission is
 * granted, it sends a broadcast and opens the fullscreen capture activity for a result. Rejection
 * does nothing.
 */
package chat.camera.listeners;

import android.content.Intent;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

import app.broadcast.BroadcastSender;
import app.permission.PermissionListener;

public class CameraLaunchPermissionListener implements PermissionListener {
    public final GalleryFragment fragment;

    public CameraLaunchPermissionListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        // The broadcast goes out through BroadcastSender with its boolean extra set to true,
        // before the camera activity starts.
        Intent intent1 = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent1.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent1);
        Intent intent = new Intent(fragment.getActivity(), FullscreenCameraCaptureActivity.class);
        // Request code 55 is the one GalleryFragment.onActivityResult checks for, so the captured
        // file comes back to this fragment.
        fragment.startActivityForResult(intent, 55);
    }

    @Override
    public void onPermissionRejected() {
    }
}
