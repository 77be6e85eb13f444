/*
 * Closes the AudioRouteDialog without calling its router, so the current audio route stays as it
 * was.
 */
package app.ui.popup;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final AudioRouteDialog dialog;

    public DismissClickListener(AudioRouteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
