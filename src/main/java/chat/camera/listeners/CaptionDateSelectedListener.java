/*
 * Runs when the user picks a time in the schedule dialog for the caption screen: each selected
 * file and its paired text are scheduled for sending at that time, then the caption screen closes.
 */
package chat.camera.listeners;

import app.chat.sendtasks.MessageSender2;
import chat.callbacks.DateCallback;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;

import java.util.Date;

public final class CaptionDateSelectedListener implements DateCallback
{
    public final CaptionSetterActivity activity;

    public CaptionDateSelectedListener(CaptionSetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void notifyDateChanged(Date date, boolean destructTimerSet)
    {

        // An empty captions list sends nothing, but the screen still finishes.
        for (StringPair pair : activity.captions)
        {
            // The same date in milliseconds and destruct-timer flag apply to every file in the
            // batch.
            MessageSender2.getInstance().sendScheduledFile(pair.first, pair.second, date.getTime(), destructTimerSet);
        }
        activity.finish();
    }
}
