/*
 * Dialog key listener that finishes the host DialogActivity when the back key is reported, without
 * consuming the key.
 */
package app.ui.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.elvalio.itelmobiledialer.dialogues.DialogActivity;

import java.util.Objects;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final DialogActivity activity;

    public BackKeyListener(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Objects.requireNonNull(activity);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }

        // Returning false leaves the event to the dialog's own handling. onKey is called for both
        // the press and the release, so finish() can run twice.
        return false;
    }
}
