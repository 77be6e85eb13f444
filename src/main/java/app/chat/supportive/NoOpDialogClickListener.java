/*
 * Used for OK on the unreadable-folder alert, where the click needs nothing beyond the dialog
 * closing.
 */
package app.chat.supportive;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.LocalFileImportActivity;

/**
 * Dialog button listener that does nothing.
 */
public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not stored.
     */
    public NoOpDialogClickListener(LocalFileImportActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
