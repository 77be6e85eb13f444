package app.dialog;

import android.view.View;

import d.b.k.h_2;

/**
 * Passes a click on the custom negative button to the builder's negativeListener, with the shown
 * dialog and index 1.
 */
public final class NegativeClickListener implements View.OnClickListener {
    public final AlertBuilder builder;
    public final h_2 dialog;

    public NegativeClickListener(AlertBuilder builder, h_2 dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final AlertBuilder builder = this.builder;
        final h_2 dialog = this.dialog;
        // the negative button is reported as index 1
        builder.negativeListener.onClick(dialog, 1);
    }
}
