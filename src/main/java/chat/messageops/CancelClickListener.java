/*
 * Shared dialog button handler that clears the current message selection and then dismisses the
 * dialog it belongs to.
 */
package chat.messageops;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageSelection.clearSelection();
        dialogInterface.dismiss();
    }
}
