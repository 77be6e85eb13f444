/*
 * Toggles one gallery image in the gallery activity's selection when its cell is clicked, capping
 * the selection at ten paths. It keeps the checkbox, the done button, the count badge and the
 * shared UniqueNames.names in step. The done button and count text shrink to zero scale when the
 * selection empties and grow back to full size on each add, over 250 ms.
 */
package app.chat.supportive;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.FullScreenImageGalleryActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import chat.camera.listeners.UniqueNames;

public final class ImageSelectionListener implements View.OnClickListener {

    public final FullScreenImageGalleryActivity.GalleryAdapter.GalleryViewHolder holder;
    public final String path;

    public ImageSelectionListener(FullScreenImageGalleryActivity.GalleryAdapter.GalleryViewHolder holder, String path) {

        this.holder = holder;
        this.path = path;

    }

    @Override
    public final void onClick(View v) {
        FullScreenImageGalleryActivity galleryActivity = holder.this$1.this$0;
        if (galleryActivity.selectedPaths.contains(path)) {
            galleryActivity.selectedPaths.remove(path);
            // Removal also drops the path from UniqueNames.names. Adding does not put it there,
            // because ImageSelectionDoneListener adds the whole selection on done.
            UniqueNames.names.remove(path);
            if (galleryActivity.selectedPaths.size() == 0) {
                galleryActivity.binding.doneButton.animate().scaleY(0.0F).scaleX(0.0F).setDuration(250L).start();
                galleryActivity.binding.countText.animate().scaleY(0.0F).scaleX(0.0F).setDuration(250L).start();
            }
            holder.selectCheckBox.setChecked(false);
        } else if (galleryActivity.selectedPaths.size() == 10) {
            AppLogger.showToast(galleryActivity.getString(R.string.youCanSelectTenFiles));
        } else {
            galleryActivity.selectedPaths.add(path);
            galleryActivity.binding.doneButton.animate().scaleY(1.0F).scaleX(1.0F).setDuration(250L).start();
            galleryActivity.binding.countText.animate().scaleY(1.0F).scaleX(1.0F).setDuration(250L).start();
            holder.selectCheckBox.setChecked(true);
        }
        // This runs on every branch, so the badge also refreshes after a refused add.
        galleryActivity.binding.countText.setText(String.valueOf(galleryActivity.selectedPaths.size()));
    }

}
