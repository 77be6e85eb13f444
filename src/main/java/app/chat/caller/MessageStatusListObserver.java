package app.chat.caller;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus.MessageStatusDetailsActivity;

import d.t.z;

/**
 * Observer that passes each new paged list of status rows straight to the activity's adapter.
 */
public final class MessageStatusListObserver implements z {

    public final MessageStatusDetailsActivity activity;

    public MessageStatusListObserver(MessageStatusDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        PagedList pagedList = (PagedList) o;
        activity.adapter.submitList(pagedList);
    }

}
