/*
 * Reacts to the storage permission outcome for ChatFragment: on grant it hides the permission
 * prompt view and loads the data; rejection leaves everything unchanged.
 */
package app.chat.ui;

import android.view.View;

import app.permission.PermissionListener;

public class PermissionResultListener implements PermissionListener {
    public final ChatFragment fragment;
    public PermissionResultListener(ChatFragment mainFragment) {
        this.fragment = mainFragment;
    }
    @Override
    public void onPermissionGranted() {
        this.fragment.permissionView.setVisibility(View.GONE);
        // The prompt is hidden before loading starts.
        this.fragment.loadData();
    }

    @Override
    public void onPermissionRejected() {

    }
}
