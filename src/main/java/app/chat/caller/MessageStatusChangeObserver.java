/*
 * Rebuilds the status details screen's seen and delivered lists whenever the observed list of
 * MessageStatus rows changes, then has the activity refresh its views. Each row goes into at most
 * one of the two lists, and seen takes priority over delivered.
 */
package app.chat.caller;

import com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus;
import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MessageStatusChangeObserver implements Observer {

    public final MessageStatusDetailsActivity activity;

    public MessageStatusChangeObserver(MessageStatusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {

        List list = (List) o;
        // A null update leaves both lists and the views as they were.
        if (list != null) {
            activity.seenList.clear();
            activity.deliveredList.clear();
            for (MessageStatus status : (List<MessageStatus>) list) {
                long seenTime = status.seenTime;
                long deliveryTime = status.deliveryTime;
                String number = status.number;
                // A time of zero means the event has not happened. For example, a row seen at 500
                // and delivered at 400 goes only into seenList and keeps both times.
                if (seenTime != 0L) {
                    activity.seenList.add(activity.new StatusEntry(number, seenTime, deliveryTime));
                } else if (deliveryTime != 0L) {
                    // The seen time is stored as 0 for delivered-only rows. Rows with both times
                    // at zero are dropped.
                    activity.deliveredList.add(activity.new StatusEntry(number, 0L, deliveryTime));
                }
            }
            activity.updateStatusViews();
        }

    }

}
