/*
 * On click, requests storage permission for the chat fragment's activity, reporting back through
 * PermissionResultListener, which hides the permission view and loads data when granted.
 */
package app.chat.ui;

import android.view.View;

import app.permission.StoragePermissionRequester;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final ChatFragment fragment;
    public PermissionRequestClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        StoragePermissionRequester.getInstance(fragment.getContext()).requestPermission(
                fragment.getActivity(), new PermissionResultListener(fragment));
    }
}
