/*
 * Sends a vote event for the current user against the poll message that owns the option, with
 * priority -1 in place of an option id. That priority is the only field that differs from the vote
 * sent by PollVoteListener. The timestamp is the click time, and JSON failures are only printed.
 */
package app.chat.poll.ui;

import android.view.View;

import app.chat.media.AppUtils;
import app.chat.sendtasks.MessageSender2;
import app.chat.event.JsonEventItem;
import h.c0.e.contacts.UserSession;

import org.json.JSONException;

public final class PollUnvoteListener implements View.OnClickListener {
    public final PollOptionAdapter adapter;
    public final PollOption option;

    public PollUnvoteListener(PollOptionAdapter adapter, PollOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        try {
            JsonEventItem eventItem = new JsonEventItem();
            eventItem.label = UserSession.getUserId();
            eventItem.timestamp = System.currentTimeMillis();
            eventItem.priority = -1;
            String message = AppUtils.toPollVoteJson(eventItem);
            MessageSender2.getInstance().sendPollVote(message, option.messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
