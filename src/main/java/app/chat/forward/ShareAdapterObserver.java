/*
 * LiveData observer that passes each new paged list to ShareFromExternalAppActivity's
 * otherAdapter; the cast expects the observed value to be a PagedList.
 */
package app.chat.forward;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.forward.ShareFromExternalAppActivity;

import androidx.lifecycle.Observer;

public final class ShareAdapterObserver implements Observer {

    public final ShareFromExternalAppActivity activity;

    public ShareAdapterObserver(ShareFromExternalAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        activity.otherAdapter.submitList((PagedList) o);
    }
}
