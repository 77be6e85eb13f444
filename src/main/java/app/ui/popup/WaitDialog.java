package app.ui.popup;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A "please wait" progress dialog with its title, message, spinner and cancelability given at
 * once; the caller shows it. The message may be replaced before each show.
 */
public class WaitDialog extends ProgressDialog {
    public String message;

    public WaitDialog(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        super(context);
        this.message = message;
        setTitle(title);
        setIndeterminate(indeterminate);
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        setMessage(message);
        super.show();
    }
}
