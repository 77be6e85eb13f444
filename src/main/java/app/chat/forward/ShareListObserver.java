/*
 * LiveData observer for ShareFromExternalAppActivity. It submits each new paged list to
 * recentAdapter, then passes the same list to ForwardSelection.addExcluded, so the shared
 * selection is updated on every change.
 */
package app.chat.forward;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.forward.ShareFromExternalAppActivity;

import androidx.lifecycle.Observer;

public final class ShareListObserver implements Observer {

    public final ShareFromExternalAppActivity activity;

    public ShareListObserver(ShareFromExternalAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PagedList list = (PagedList) o;
        activity.recentAdapter.submitList(list);
        ForwardSelection.instance.addExcluded(list);
    }
}
