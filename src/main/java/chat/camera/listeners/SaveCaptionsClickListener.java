/*
 * Sends every selected file with its paired text right away, without scheduling, and closes the
 * caption screen.
 */
package chat.camera.listeners;

import android.view.View;

import app.chat.sendtasks.MessageSender2;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;

public final class SaveCaptionsClickListener implements View.OnClickListener
{
    public final CaptionSetterActivity activity;

    public SaveCaptionsClickListener(CaptionSetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        // The caption being edited is saved first so the loop sends its latest text.
        activity.saveCurrentCaption();
        for (StringPair pair : activity.captions)
        {
            // One sendFile call is made per entry, in list order; an empty list sends nothing but
            // still finishes.
            MessageSender2.getInstance().sendFile(pair.first, pair.second);
        }
        activity.finish();
    }
}
