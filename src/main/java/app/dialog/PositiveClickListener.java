package app.dialog;

import android.view.View;

import d.b.k.h_2;

/**
 * Passes a click on the custom positive button to the builder's positiveListener, with the shown
 * dialog and index 0.
 */
public final class PositiveClickListener implements View.OnClickListener {
    public final AlertBuilder builder;
    public final h_2 dialog;

    public PositiveClickListener(AlertBuilder builder, h_2 dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final AlertBuilder builder = this.builder;
        final h_2 dialog = this.dialog;
        // the positive button is reported as index 0
        builder.positiveListener.onClick(dialog, 0);
    }
}
