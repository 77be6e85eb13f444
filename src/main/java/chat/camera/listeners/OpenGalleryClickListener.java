/*
 * Sends the user back to the full-screen gallery with the files already picked on the caption
 * screen marked as selected, and closes the caption screen.
 */
package chat.camera.listeners;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.FullScreenImageGalleryActivity;

import java.util.ArrayList;

public final class OpenGalleryClickListener implements View.OnClickListener
{
    public final CaptionSetterActivity activity;

    public OpenGalleryClickListener(CaptionSetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        // Only the file paths are passed on; the paired caption text is not carried to the
        // gallery.
        ArrayList<String> alreadySelectedFiles = new ArrayList<String>();
        for (StringPair pair : activity.captions)
        {
            alreadySelectedFiles.add(pair.first);
        }

        Intent intent = new Intent(activity, FullScreenImageGalleryActivity.class);
        // The gallery reads this key to mark these paths as already selected.
        intent.putStringArrayListExtra("KEY_ALREADY_SELECTED_FILE_PATHS", alreadySelectedFiles);
        activity.startActivity(intent);
        // The caption screen finishes right after starting the gallery, so it is not left on the
        // back stack.
        activity.finish();
    }
}
