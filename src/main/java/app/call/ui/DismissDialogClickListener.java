package app.call.ui;

import android.view.View;

/**
 * Closes the dialog it was built with when the view is clicked.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final d.b.k.h_2 dialog;

    public DismissDialogClickListener(d.b.k.h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        d.b.k.p_2 dialog = this.dialog;
        dialog.dismiss();
    }
}
