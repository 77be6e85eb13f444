/*
 * Writes the remaining seen and delivered counts into two TextViews. A positive count shows the
 * number followed by the localized remaining text, and any other count shows an all-done message.
 * The values come from MessageStatusCountUpdater, which posts this through Gui.
 */
package app.chat.caller;

import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;

public final class RemainingCountUpdater implements Runnable {

    public final TextView deliverView;
    public final TextView seenView;
    public final MessageStatusDetailsActivity activity;
    /**
     * This holds the number of members who have not yet seen the message, as computed by the
     * caller.
     */
    public final int seenCount;
    public final int deliverCount;

    public RemainingCountUpdater(MessageStatusDetailsActivity activity,
                                 int seenCount,
                                 TextView seenView,
                                 int deliverCount,
                                 TextView deliverView) {

        this.activity = activity;
        this.seenCount = seenCount;
        this.seenView = seenView;
        this.deliverCount = deliverCount;
        this.deliverView = deliverView;

    }

    @Override
    public final void run() {
        // Zero and negative counts both show the read-by-all text. For example, 3 shows "3", a
        // space and the localized remaining string.
        if (seenCount > 0) {
            seenView.setText(seenCount + " " + activity.getString(R.string.remaining));
        } else {
            seenView.setText(R.string.read_by_all);
        }
        if (deliverCount > 0) {
            deliverView.setText(deliverCount + " " + activity.getString(R.string.remaining));
        } else {
            deliverView.setText(R.string.delivered_to_all);
        }
    }

}
