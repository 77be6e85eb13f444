/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.recharge.card;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    /**
     * The listener holds no state, so one shared instance can serve every dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultCode = CreditCardActivity.Constants.DEFAULT_CODE;
        dialogInterface.dismiss();
    }
}
