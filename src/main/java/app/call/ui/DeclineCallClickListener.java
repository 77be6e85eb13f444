package app.call.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.JoinConferenceAsDialogActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

/**
 * Handles a click by answering a conference invite for the activity's call id with the value 0,
 * then closing that activity.
 */
public final class DeclineCallClickListener implements View.OnClickListener {
    public final JoinConferenceAsDialogActivity activity;

    public DeclineCallClickListener(JoinConferenceAsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The call id is read from the activity at click time, and the response goes out before
        // finish() is called.
        AppIconNotification.respondToConferenceInvite(activity.callId, 0);
        activity.finish();
    }
}
