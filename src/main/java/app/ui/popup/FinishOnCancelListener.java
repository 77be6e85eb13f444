/*
 * Finishes the host DialogActivity when its dialog is cancelled, such as by the back key, so the
 * activity closes along with the dialog.
 */
package app.ui.popup;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.dialogues.DialogActivity;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final DialogActivity activity;

    public FinishOnCancelListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
