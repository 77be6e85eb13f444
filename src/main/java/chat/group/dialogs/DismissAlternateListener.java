/*
 * Dialog button handler that only dismisses the dialog it belongs to. It is stateless, so the
 * single INSTANCE is shared.
 */
package chat.group.dialogs;

import android.content.DialogInterface;

public final class DismissAlternateListener implements DialogInterface.OnClickListener {
    public static final DismissAlternateListener INSTANCE = new DismissAlternateListener();

    public DismissAlternateListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
