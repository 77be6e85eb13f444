/*
 * Dialog button handler that reports rejection to the listener and then cancels the dialog;
 * DexterPermissionListener uses it for its settings dialog's cancel button.
 */
package app.permission;

import android.content.DialogInterface;

public final class RejectClickListener implements DialogInterface.OnClickListener {
    public final PermissionListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        listener.onPermissionRejected();
        dialogInterface.cancel();
    }

    public RejectClickListener(PermissionListener permissionListener2) {
        this.listener = permissionListener2;
    }
}
