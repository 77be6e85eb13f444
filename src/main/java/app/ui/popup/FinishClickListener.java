/*
 * Dialog button handler that closes the dialog and then finishes the host DialogActivity,
 * whichever button was pressed.
 */
package app.ui.popup;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialogues.DialogActivity;

import java.util.Objects;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final DialogActivity activity;

    public FinishClickListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        // A null activity throws here, before the dialog is dismissed.
        Objects.requireNonNull(activity);
        dialog.dismiss();
        activity.finish();
    }
}
