/*
 * Opens the full-screen camera from a gallery grid cell. It starts FullscreenCameraCaptureActivity
 * for a result from the gallery activity, reached through holder.this$1.this$0.
 */
package app.chat.supportive;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.FullScreenImageGalleryActivity;

public final class CameraLaunchListener implements View.OnClickListener {

    public final FullScreenImageGalleryActivity.GalleryAdapter.GalleryViewHolder holder;

    public CameraLaunchListener(FullScreenImageGalleryActivity.GalleryAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(holder.this$1.this$0, FullscreenCameraCaptureActivity.class);
        // The camera's result comes back to that gallery activity tagged with request code 59.
        holder.this$1.this$0.startActivityForResult(intent, 59);
    }

}
