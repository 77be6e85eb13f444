/*
 * Opens the caption screen's currently shown file in a viewer, using the video viewer for video
 * files and the image viewer otherwise.
 */
package chat.camera.listeners;

import android.view.View;

import app.chat.FileOpener;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;

public final class CaptionFavoriteClickListener implements View.OnClickListener
{
    public final CaptionSetterActivity activity;

    public CaptionFavoriteClickListener(CaptionSetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // activity.index selects the current entry; an index outside captions throws from
        // List.get.
        String path = activity.captions.get(activity.index).first;
        // The choice between viewers comes only from the activity's isVideoFile check on the path.
        if (activity.isVideoFile(path))
        {
            FileOpener.openVideo(path);
        }
        else
        {
            FileOpener.openImage(path);
        }
    }
}
