/*
 * Click handler for the custom layout's negative button. It passes the dialog to the builder's
 * negativeListener, read at click time; AlertBuilder attaches this handler only when that field is
 * non-null.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NegativeClickListener implements View.OnClickListener {
    public final AlertBuilder builder;
    public final AlertDialog dialog;

    public NegativeClickListener(AlertBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // the negative button is reported as index 1
        builder.negativeListener.onClick(dialog, 1);
    }
}
