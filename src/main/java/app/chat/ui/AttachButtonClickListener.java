/*
 * On click, asks StoragePermissionRequester for storage permission on behalf of the attachment
 * fragment's activity, with PermissionGrantListener receiving the outcome.
 */
package app.chat.ui;

import android.view.View;

import app.permission.StoragePermissionRequester;

public final class AttachButtonClickListener implements View.OnClickListener {
    public final AttachmentFragment fragment;
    public AttachButtonClickListener(AttachmentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        // Context and activity are read at click time, and a new result listener is created on
        // every click.
        StoragePermissionRequester.getInstance(fragment.getContext()).requestPermission(
                fragment.getActivity(), new PermissionGrantListener(fragment));
    }
}
