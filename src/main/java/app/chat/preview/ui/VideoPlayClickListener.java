/*
 * Starts playback of the preview's file when the current item is a video; with no current item or
 * any other type, the click does nothing.
 */
package app.chat.preview.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;

import app.chat.FileOpener;

public final class VideoPlayClickListener implements View.OnClickListener {

    public final ImagePreviewAndDownloadActivity activity;

    public VideoPlayClickListener(ImagePreviewAndDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MediaItem currentItem = activity.currentItem;
        if (currentItem != null) {

            MimeType mimeType = currentItem.mimeType;
            if (mimeType == MimeType.Video) {
                // The path comes from the activity, not from the media item itself.
                FileOpener.open(activity.filePath);
            }
        }
    }
}
