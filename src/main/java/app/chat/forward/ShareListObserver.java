package app.chat.forward;

import androidx.paging.PagedList;

import com.elvalio.itelmobiledialer.chat.forward.ShareFromExternalAppActivity;

import d.t.z;

/**
 * Handles each recent paged list on the share screen.
 */
public final class ShareListObserver implements z {

    public final ShareFromExternalAppActivity activity;

    public ShareListObserver(ShareFromExternalAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        PagedList list = (PagedList) o;
        activity.recentAdapter.d(list);
        // Each delivered list is also passed to addExcluded on the shared selection.
        ForwardSelection.instance.addExcluded(list);
    }
}
