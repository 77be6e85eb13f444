/*
 * Stateless dialog click handler that only closes the dialog; the single shared instance field is
 * meant for reuse.
 */
package app.contact.details;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener instance = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
