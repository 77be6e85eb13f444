/*
 * Starts the permission chain for the gallery's camera tile. It reaches the fragment through the
 * holder's enclosing adapter, requests the camera permission and passes a
 * StoragePermissionCallback to run once it is granted.
 */
package chat.camera.listeners;

import android.view.View;

import app.permission.CameraPermissionRequester;

public final class GalleryCameraClickListener implements View.OnClickListener {
    public final GalleryFragment.GalleryAdapter.GalleryItemViewHolder holder;

    public GalleryCameraClickListener(GalleryFragment.GalleryAdapter.GalleryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GalleryFragment fragment = this.holder.outerAdapter.getFragment();
        CameraPermissionRequester.getInstance(fragment.getActivity()).requestPermission(fragment.getActivity(), new StoragePermissionCallback(fragment));
    }
}
