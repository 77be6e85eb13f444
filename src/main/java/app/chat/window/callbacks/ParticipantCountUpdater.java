/*
 * Shows a participant count on a label using the numberOfParticipants plural resource.
 */
package app.chat.window.callbacks;

import android.view.View;
import android.widget.TextView;

import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;

public final class ParticipantCountUpdater implements Runnable {

    public final int count;
    public final TextView label;

    public ParticipantCountUpdater(int count, TextView label) {
        this.count = count;
        this.label = label;
    }

    @Override
    public void run() {
        // count both picks the plural form and fills the format argument, so 3 gives the plural
        // text for 3. The label is then made visible.
        label.setText(ChatMessageUtils.resources.getQuantityString(R.plurals.numberOfParticipants, count, count));
        label.setVisibility(View.VISIBLE);
    }
}
