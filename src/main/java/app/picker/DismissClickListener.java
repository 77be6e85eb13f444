package app.picker;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of a picker dialog: only closes it.
 */
public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
