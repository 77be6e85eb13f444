/*
 * Click handler that closes the poll creation screen by finishing its activity, without sending
 * anything or changing the options.
 */
package app.chat.poll.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.pollMessage.PollCreationActivity;

public final class PollCloseListener implements View.OnClickListener {
    public final PollCreationActivity activity;

    public PollCloseListener(PollCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
