package app.chat.forward;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

import d.t.z;

/**
 * Passes each new paged list to the other adapter. Unlike the recent list, nothing is added to the
 * exclusions.
 */
public final class ForwardListObserver implements z {

    public final MessageForwardActivity activity;

    public ForwardListObserver(MessageForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        activity.otherAdapter.d((PagedList) o);
    }
}
