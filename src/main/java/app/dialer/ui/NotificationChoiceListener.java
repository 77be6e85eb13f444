/*
 * Maps a choice in a list dialog to one of three AppIconNotification handlers. Positions 0 and 2
 * receive the label, and position 1 receives the message.
 */
package app.dialer.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class NotificationChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Passed to each handler as its first argument.
     */
    public final Activity activity;
    public final String label;
    public final String message;

    public NotificationChoiceListener(Activity activity, String label, String message) {
        this.activity = activity;
        this.label = label;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        switch (position) {
            case 0:
                AppIconNotification.handleFirstOption(activity, label);
                break;
            case 1:
                AppIconNotification.handleSecondOption(activity, message);
                break;
            case 2:
                AppIconNotification.handleThirdOption(activity, label);
                break;
            // Any other position does nothing, and this listener never dismisses the dialog.
            default:
                break;
        }
    }
}
