/*
 * Reacts to each new paged list of shared media by storing it on the activity and showing one of
 * three states: an empty message, the media list, or a storage-permission notice.
 */
package app.contact.details;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.ContactDetailsActivity;

import app.permission.StoragePermissionRequester;

public final class SharedMediaObserver implements Observer {
    public final ContactDetailsActivity activity;

    public SharedMediaObserver(ContactDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // The value must be a non-null PagedList; it is kept on the activity so other code reads
        // the latest list.
        this.activity.sharedMediaItems = (PagedList) value;
        // An empty list shows the no-media view and hides the other two without checking storage
        // permission.
        if (this.activity.sharedMediaItems.size() == 0) {
            this.activity.findViewById(R.id.noSharedMedia).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.noStoragePermissionView).setVisibility(View.GONE);
            this.activity.sharedMediaList.setVisibility(View.GONE);
            return;
        }
        this.activity.findViewById(R.id.noSharedMedia).setVisibility(View.GONE);
        // When items are present, permission decides. If granted, the list goes to the adapter and
        // is redrawn; otherwise the list is hidden and the permission notice shown.
        if (StoragePermissionRequester.getInstance(this.activity).isGranted()) {
            this.activity.sharedMediaList.setVisibility(View.VISIBLE);
            this.activity.sharedMediaAdapter.items = this.activity.sharedMediaItems;
            this.activity.sharedMediaAdapter.notifyDataSetChanged();
            this.activity.findViewById(R.id.noStoragePermissionView).setVisibility(View.GONE);
            return;
        }
        this.activity.sharedMediaList.setVisibility(View.GONE);
        this.activity.findViewById(R.id.noStoragePermissionView).setVisibility(View.VISIBLE);
    }
}
