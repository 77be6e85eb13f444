/*
 * Reacts to a permission result for an AttachmentFragment. On grant it hides the fragment's empty
 * view and calls its loadData. On rejection it does nothing.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.permission.PermissionListener;

public class PermissionGrantListener implements PermissionListener {

    public final AttachmentFragment host;

    public PermissionGrantListener(@NonNull AttachmentFragment host) {
        this.host = host;
    }

    @Override
    public void onPermissionGranted() {
        host.emptyView.setVisibility(View.GONE);
        host.loadData();
    }

    @Override
    public void onPermissionRejected() {
    }
}
