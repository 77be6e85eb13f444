/*
 * Restores the transfer screen once a request completes and shows its outcome. It sends a
 * broadcast through IntentUtil, clears the amount and receiver fields, shows the transfer button
 * again and hides the progress bar, reversing what TransferClickListener did before sending. The
 * message appears in an indefinite snackbar whose OK action finishes the activity.
 */
package app.balancetransfer.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.balancetransfer.api.TransferCallback;

import kotlin.jvm.internal.Intrinsics;

public final class TransferResultCallback implements TransferCallback {
    public final BalanceTransferActivity activity;

    public TransferResultCallback(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    @Override
    public final void onResult(Exception exc, String str) {
        // message must not be null; ApiCallback passes the string from parseResponse, which for a
        // successful reply is the successful text.
        Intrinsics.checkNotNullParameter(str, "message");
        // Sent on every result, success or failure, before any view is touched.
        IntentUtil.sendRegistrationBroadcast(this.activity.getApplicationContext());
        EditText editText = this.activity.amountInput;
        if (editText != null) {
            // Both fields are cleared whatever the outcome, so after a failed transfer the
            // receiver and amount must be entered again.
            editText.setText("");
            EditText editText2 = this.activity.receiverInput;
            if (editText2 != null) {
                editText2.setText("");
                View view = this.activity.transferButton;
                if (view != null) {
                    // The button and progress bar swap back in the reverse of their order in
                    // TransferClickListener.
                    view.setVisibility(View.VISIBLE);
                    ProgressBar progressBar = this.activity.progressBar;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        View view2 = this.activity.rootView;
                        if (view2 != null) {
                            // The message stays until OK is
                            // tapped. Tapping OK finishes the activity.
                            Snackbar.make(view2, str, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new FinishClickListener(this.activity)).show();
                            return;
                        } else {
                            // A missing field throws at its own step, after the steps above it
                            // have already run.
                            Intrinsics.throwUninitializedPropertyAccessException("root");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bTransfer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etReceiver");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etAmount");
            throw null;
        }
    }
}
