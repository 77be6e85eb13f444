/*
 * Closes the transfer screen when clicked; TransferResultCallback attaches it as the OK action of
 * the result snackbar.
 */
package app.balancetransfer.ui;

import android.app.Activity;
import android.view.View;

import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements View.OnClickListener {
    public final BalanceTransferActivity activity;

    public FinishClickListener(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    public final void onClick(View view) {
        Activity balanceTransferActivity = this.activity;
        Intrinsics.checkNotNullParameter(balanceTransferActivity, "this$0");
        // Throws first if activity is null; otherwise the activity ends once OK is tapped.
        balanceTransferActivity.finish();
    }
}
