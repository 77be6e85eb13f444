package app.chat.event.ui;

import android.view.View;

import app.chat.message.util.ChatMessageUtils;

import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;

/**
 * Click handler that passes the event screen to ChatMessageUtils.showScheduleDialog. No state on the activity
 * changes here.
 */
public final class EventLibraryListener implements View.OnClickListener {

    public final AddEventActivity activity;

    public EventLibraryListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChatMessageUtils.showScheduleDialog(activity, activity);
    }
}
