/*
 * Moves the cursor to the end of the receiver field; ContactPickedListener posts it 200 ms after
 * writing a picked contact into that field.
 */
package app.balancetransfer.ui;

import android.widget.EditText;

import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReceiverCursorRunnable implements Runnable {
    public final BalanceTransferActivity activity;

    public ReceiverCursorRunnable(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    public final void run() {
        int i = BalanceTransferActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        EditText editText = this.activity.receiverInput;
        if (editText != null) {
            // With length() as the selection, a picked value such as 12345 leaves the cursor at
            // position 5, after the last digit.
            editText.setSelection(editText.length());
        } else {
            // Throws when the receiver field was never set.
            Intrinsics.throwUninitializedPropertyAccessException("etReceiver");
            throw null;
        }
    }
}
