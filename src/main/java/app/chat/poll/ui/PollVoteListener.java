/*
 * Sends the current user's vote on a poll option. A JsonEventItem labelled with the user id,
 * stamped with the click time and carrying the option's optionId as its priority is turned into
 * vote JSON and sent for the option's messageId. The list itself is not changed here, and JSON
 * failures only print a stack trace.
 */
package app.chat.poll.ui;

import android.view.View;

import app.chat.media.AppUtils;
import app.chat.sendtasks.MessageSender2;
import app.chat.event.JsonEventItem;
import h.c0.e.contacts.UserSession;

import org.json.JSONException;

public final class PollVoteListener implements View.OnClickListener {
    public final PollOptionAdapter adapter;
    public final PollOption option;

    public PollVoteListener(PollOptionAdapter adapter, PollOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        try {
            JsonEventItem eventItem = new JsonEventItem();
            eventItem.label = UserSession.getUserId();
            eventItem.timestamp = System.currentTimeMillis();
            eventItem.priority = option.optionId;
            String message = AppUtils.toPollVoteJson(eventItem);
            MessageSender2.getInstance().sendPollVote(message, option.messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
