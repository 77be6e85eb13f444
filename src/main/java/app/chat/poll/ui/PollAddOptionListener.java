/*
 * Click handler that appends an empty option to the poll creation screen's options and then
 * redraws them, so a new blank row appears.
 */
package app.chat.poll.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.pollMessage.PollCreationActivity;

public final class PollAddOptionListener implements View.OnClickListener {
    public final PollCreationActivity activity;

    public PollAddOptionListener(PollCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.options.add("");
        activity.refreshOptions();
    }
}
