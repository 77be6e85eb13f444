/*
 * Binds the fling handling to one preview activity; the inherited FlingListener casts to this
 * class to read the activity field.
 */
package app.chat.preview.ui;

import android.content.Context;

import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;

public class ImagePreviewGestureHandler extends GestureTouchListener {

    public final ImagePreviewAndDownloadActivity activity;

    public ImagePreviewGestureHandler(ImagePreviewAndDownloadActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }
}
