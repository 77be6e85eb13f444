/*
 * Dialog button listener that only dismisses its dialog; it holds no state, so the shared INSTANCE
 * serves as the Cancel action everywhere.
 */
package app.chat.ui.actions;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissClickListener() {}
}
