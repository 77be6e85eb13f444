/*
 * Click handler for the custom layout's positive button. It passes the dialog to the builder's
 * positiveListener, read at click time; AlertBuilder attaches this handler only when that field is
 * non-null.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class PositiveClickListener implements View.OnClickListener {
    public final AlertBuilder builder;
    public final AlertDialog dialog;

    public PositiveClickListener(AlertBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // the positive button is reported as index 0
        builder.positiveListener.onClick(dialog, 0);
    }
}
