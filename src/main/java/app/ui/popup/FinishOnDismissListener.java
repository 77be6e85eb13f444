/*
 * Finishes the host DialogActivity on every dismissal of its dialog, including one that follows a
 * cancel.
 */
package app.ui.popup;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialogues.DialogActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final DialogActivity activity;

    public FinishOnDismissListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
