/*
 * Handles the gallery's done button. When at least one image is selected, the chosen paths are
 * added to the shared UniqueNames.names, the caption screen is started and the gallery finishes.
 * With nothing selected, the click does nothing.
 */
package app.chat.supportive;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.FullScreenImageGalleryActivity;

import chat.camera.listeners.UniqueNames;

public final class ImageSelectionDoneListener implements View.OnClickListener {

    public final FullScreenImageGalleryActivity activity;

    public ImageSelectionDoneListener(FullScreenImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedPaths.size() > 0) {

            // The paths are added before CaptionSetterActivity starts, so they are in the shared
            // collection when that screen opens.
            UniqueNames.names.addAll(activity.selectedPaths);
            CaptionSetterActivity.start(activity);
            activity.finish();

        }
    }

}
