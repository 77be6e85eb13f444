/*
 * Moves the cursor to the end of the amount field of BalanceTransferActivity when run, so typing
 * continues after any existing text.
 */
package app.balancetransfer.ui;

import android.widget.EditText;

import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AmountCursorRunnable implements Runnable {
    public final BalanceTransferActivity activity;

    public AmountCursorRunnable(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    public final void run() {
        int i = BalanceTransferActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        EditText editText = this.activity.amountInput;
        if (editText != null) {
            // Selecting at length() puts the cursor after the last character; an empty field gives
            // position 0.
            editText.setSelection(editText.length());
        } else {
            // Reached when the amount field was never set, which throws instead of acting on a
            // missing view.
            Intrinsics.throwUninitializedPropertyAccessException("etAmount");
            throw null;
        }
    }
}
