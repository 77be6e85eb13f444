/*
 * Dismisses the AlertDialog the listener was built with, whichever view the listener is attached
 * to.
 */
package app.call.ui;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissDialogClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The upcast to AppCompatDialog does not change which dismiss() runs.
        androidx.appcompat.app.AppCompatDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
