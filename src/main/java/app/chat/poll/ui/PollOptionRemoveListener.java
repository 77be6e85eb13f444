/*
 * Click handler that removes the poll option at the index captured when the listener was created,
 * then redraws the options; that index must still point at the same row when the click happens.
 */
package app.chat.poll.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.pollMessage.PollCreationActivity;

public final class PollOptionRemoveListener implements View.OnClickListener {
    public final PollCreationActivity activity;
    public final int position;

    public PollOptionRemoveListener(PollCreationActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        activity.options.remove(position);
        activity.refreshOptions();
    }
}
