/*
 * Forwards each PagedList emitted by the observed data to the status details activity's adapter,
 * so the list shown follows the latest page set.
 */
package app.chat.caller;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;

import androidx.lifecycle.Observer;

public final class MessageStatusListObserver implements Observer {

    public final MessageStatusDetailsActivity activity;

    public MessageStatusListObserver(MessageStatusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PagedList pagedList = (PagedList) o;
        // The value is passed on exactly as received, null included.
        activity.adapter.submitList(pagedList);
    }

}
