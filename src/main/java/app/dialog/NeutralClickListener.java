/*
 * Click handler for the custom layout's neutral button. It passes the dialog to the builder's
 * neutralListener, read at click time; AlertBuilder attaches this handler only when that field is
 * non-null.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class NeutralClickListener implements View.OnClickListener {
    public final AlertBuilder builder;
    public final AlertDialog dialog;

    public NeutralClickListener(AlertBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // the neutral button is reported as index 2
        builder.neutralListener.onClick(dialog, 2);
    }
}
