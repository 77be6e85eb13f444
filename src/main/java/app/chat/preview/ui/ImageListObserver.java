/*
 * Receives each new media list, stores it on the activity, picks the current item by matching
 * caller id, then asks the activity to redraw the preview.
 */
package app.chat.preview.ui;

import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ImageListObserver implements Observer<List<MediaItem>> {

    public final ImagePreviewAndDownloadActivity activity;

    public ImageListObserver(ImagePreviewAndDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(List<MediaItem> mediaItems) {
        activity.items = mediaItems;
        // The last match wins; with no match, the previous current item stays. Each item's
        // callerId must be non-null.
        for (MediaItem mediaItem : mediaItems) {
            if (mediaItem.callerId.equals(activity.callerId)) {
                activity.currentItem = mediaItem;
            }
        }
        activity.showPreview();
    }
}
