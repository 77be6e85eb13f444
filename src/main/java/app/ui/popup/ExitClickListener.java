/*
 * Dialog button handler that ends the whole process with System.exit(0), whichever button was
 * pressed. INSTANCE is one shared stateless instance.
 */
package app.ui.popup;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public static final ExitClickListener INSTANCE = new ExitClickListener();

    public ExitClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {
        System.exit(0);
    }
}
