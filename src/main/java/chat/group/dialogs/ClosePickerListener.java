/*
 * Dialog button handler that only dismisses its dialog. It holds no state, so the shared INSTANCE
 * can be reused for any dialog.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

public final class ClosePickerListener implements DialogInterface.OnClickListener {
    public static final ClosePickerListener INSTANCE = new ClosePickerListener();

    public ClosePickerListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
