/*
 * Stateless dialog button handler that only closes the dialog, shared through one static instance.
 */
package app.contact.details;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialogInterface, int w) {
        dialogInterface.dismiss();
    }

    static {
        // One instance is enough because onClick uses nothing but its argument.
        DismissClickListener dismissClickListener = new DismissClickListener();
        INSTANCE = dismissClickListener;
    }
}
