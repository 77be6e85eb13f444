/*
 * On send, stores the caption being edited and opens the schedule dialog; the actual sending
 * happens in CaptionDateSelectedListener once a date is chosen.
 */
package chat.camera.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;

import app.chat.message.util.ChatMessageUtils;

public final class CaptionSendClickListener implements View.OnClickListener
{
    public final CaptionSetterActivity activity;

    public CaptionSendClickListener(CaptionSetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        // Saving first matters because CaptionDateSelectedListener sends the captions list as is
        // and does not save again.
        activity.saveCurrentCaption();
        ChatMessageUtils.showScheduleDialog(activity, new CaptionDateSelectedListener(activity));
    }
}
