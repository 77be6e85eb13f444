/*
 * Sends a new poll on click. The name typed into the screen's input and the screen's current
 * options become a JsonEventGroup with no events, which is turned into poll JSON and sent. The
 * screen closes only after the send call; if building the JSON fails, the stack trace is printed
 * and the screen stays open.
 */
package app.chat.poll.ui;

import android.view.View;

import app.chat.media.AppUtils;
import app.chat.sendtasks.MessageSender2;
import app.chat.event.JsonEventGroup;

import com.elvalio.itelmobiledialer.chat.pollMessage.PollCreationActivity;

import java.util.ArrayList;

import org.json.JSONException;

public final class PollSubmitListener implements View.OnClickListener {
    public final PollCreationActivity activity;

    public PollSubmitListener(PollCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            String name = activity.binding.nameInput.getText().toString();
            JsonEventGroup group = new JsonEventGroup();
            group.name = name;
            group.tags = activity.options;
            group.events = new ArrayList<>();
            String content = AppUtils.toPollJson(group);
            MessageSender2.getInstance().sendPollMessage(content);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
