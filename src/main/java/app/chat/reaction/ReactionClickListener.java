/*
 * Sends the tapped reaction for the chat message held by the adapter, then closes the picker
 * dialog. The reaction is wrapped with the current user number and the click time, turned into
 * JSON and passed to the sender singleton with the message id. A JSON failure is only printed, and
 * the dialog is dismissed in both cases.
 */
package app.chat.reaction;

import android.view.View;

import app.chat.event.ReactionMessage;
import app.chat.media.AppUtils;
import app.chat.sendtasks.MessageSender2;
import h.c0.e.contacts.UserSession;

import java.util.Objects;

import org.json.JSONException;

public final class ReactionClickListener implements View.OnClickListener {
    public final ReactionInputAdapter adapter;
    public final SelectableReaction reaction;

    @Override
    public final void onClick(View view) {
        ReactionInputAdapter currentAdapter = adapter;
        SelectableReaction currentReaction = reaction;
        // Fails fast with a NullPointerException before any message is built if no adapter was
        // given.
        Objects.requireNonNull(currentAdapter);
        // an already selected reaction is sent with the code -1
        int code = currentReaction.selected ? -1 : currentReaction.code;
        ReactionMessage message = new ReactionMessage(UserSession.getUserNumber(), code, System.currentTimeMillis());
        try {
            String json = AppUtils.toReactionJson(message);
            MessageSender2.getInstance().sendReaction(json,
                    currentAdapter.listener.messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try/catch, so the picker closes even when the JSON step throws.
        currentAdapter.dialog.dismiss();
    }

    public ReactionClickListener(ReactionInputAdapter adapter, SelectableReaction reaction) {
        this.adapter = adapter;
        this.reaction = reaction;
    }
}
