/*
 * Close button of the location sending screen. It resets the shared MessageSender2 instance before
 * finishing the activity, so that sender's state is cleared before the screen goes away.
 */
package app.chat.ui.actions;

import android.view.View;

import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

import app.chat.sendtasks.MessageSender2;

public final class LocationSendCloseClickListener implements View.OnClickListener {
    public final LocationSendActivity activity;

    @Override
    public final void onClick(View view) {
        MessageSender2.getInstance().reset();
        activity.finish();
    }

    public LocationSendCloseClickListener(LocationSendActivity activity) {
        this.activity = activity;
    }
}
