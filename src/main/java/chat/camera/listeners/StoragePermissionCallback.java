/*
 * Middle link of the gallery's permission chain. Once the first permission is granted, it requests
 * the storage permission and passes CameraLaunchPermissionListener to open the camera. Rejection
 * does nothing.
 */
package chat.camera.listeners;

import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;

public class StoragePermissionCallback implements PermissionListener {
    public final GalleryFragment fragment;

    public StoragePermissionCallback(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        StoragePermissionRequester.getInstance(fragment.getActivity()).requestPermission(fragment.getActivity(), new CameraLaunchPermissionListener(fragment));
    }

    @Override
    public void onPermissionRejected() {
    }
}
