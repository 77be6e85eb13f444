/*
 * Maps the chosen item of the presence dialog to a status string, sets it on the account activity,
 * and dismisses the dialog.
 */
package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.AccountActivity;

public final class PresenceStatusDialogListener implements DialogInterface.OnClickListener {
    public final AccountActivity accountActivity;

    public PresenceStatusDialogListener(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    public final void onClick(DialogInterface dialog, int it) {
        // The dialog's item order must match these cases: 0 is available, 1 away, 2 busy, 3
        // offline. Any other value, such as a negative button id, falls back to available.
        switch (it) {
            case 0:
                accountActivity.setPresenceStatus("available");
                break;
            case 1:
                accountActivity.setPresenceStatus("away");
                break;
            case 2:
                accountActivity.setPresenceStatus("busy");
                break;
            case 3:
                accountActivity.setPresenceStatus("offline");
                break;
            default:
                accountActivity.setPresenceStatus("available");
                break;
        }

        dialog.dismiss();
    }

}
