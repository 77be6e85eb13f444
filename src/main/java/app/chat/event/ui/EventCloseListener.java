/*
 * Click handler that closes the event screen by calling finish on the AddEventActivity it was
 * built with; it saves and sends nothing.
 */
package app.chat.event.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.eventMessage.AddEventActivity;

public final class EventCloseListener implements View.OnClickListener {

    public final AddEventActivity activity;

    public EventCloseListener(AddEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
