package dialer.core.chat.window;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the location request dialog of the chat window.
 */
public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
