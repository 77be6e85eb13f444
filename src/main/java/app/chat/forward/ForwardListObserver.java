/*
 * LiveData observer that passes each new paged list to MessageForwardActivity's otherAdapter; the
 * cast expects the observed value to be a PagedList.
 */
package app.chat.forward;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.forward.MessageForwardActivity;

import androidx.lifecycle.Observer;

public final class ForwardListObserver implements Observer {

    public final MessageForwardActivity activity;

    public ForwardListObserver(MessageForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        activity.otherAdapter.submitList((PagedList) o);
    }
}
