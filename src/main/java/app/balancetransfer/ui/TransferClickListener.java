/*
 * Validates the transfer form and sends the transfer request when the button is clicked. It hides
 * the keyboard, normalizes the receiver number and refuses the signed-in user's own id, then
 * requires an amount that parses to a number above zero. On valid input it swaps the button for a
 * progress bar, creates the shared BalanceTransferApi on first use, and sends the receiver and
 * amount through ApiClient. TransferResultCallback, wrapped in ApiCallback, later restores the
 * button and shows the outcome.
 */
package app.balancetransfer.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;

import app.balancetransfer.api.ApiCallback;
import app.balancetransfer.api.BalanceTransferApi;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.dialer.ui.KeyboardUtil;
import app.fileapi.transfer.ApiClient;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public final class TransferClickListener implements View.OnClickListener {
    public final BalanceTransferActivity activity;

    public TransferClickListener(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    public final void onClick(View view) {
        int i = BalanceTransferActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        KeyboardUtil.hideKeyBoard(view);
        EditText editText = this.activity.receiverInput;
        if (editText != null) {
            // The normalized text, not the raw field, is both compared with the user id and sent
            // as pinNoToRecharge.
            String normalizeNumber = AppUtils.normalizeNumber(editText.getText().toString());
            // Checked before the amount, so a self-transfer shows only the own-account message
            // even when the amount is also invalid.
            if (Intrinsics.areEqual(UserSession.getCurrentUserId(), normalizeNumber)) {
                View view2 = this.activity.rootView;
                if (view2 != null) {
                    Snackbar.make(view2, view2.getResources().getText(R.string.cannotTransferToOwnAccount), Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
            } else {
                EditText editText2 = this.activity.amountInput;
                if (editText2 != null) {
                    // The raw text is kept and sent as transferAmount; parsing serves only for
                    // validation, so "5" is sent as "5", not "5.0".
                    String amount = editText2.getText().toString();
                    boolean isValidAmount = false;
                    try {
                        // Empty text or text like "abc" throws and leaves isValidAmount false; "0"
                        // and "-3" parse but fail the greater-than-zero test, while "2.5" passes.
                        isValidAmount = Double.parseDouble(amount) > 0.0d;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // An invalid amount shows a snackbar and returns before any view changes or
                    // request.
                    if (!isValidAmount) {
                        View view3 = this.activity.rootView;
                        if (view3 != null) {
                            Snackbar.make(view3, view3.getResources().getText(R.string.invalidAmount), Snackbar.LENGTH_LONG).show();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("root");
                            throw null;
                        }
                    } else {
                        // Hiding the button blocks a second tap until
                        // TransferResultCallback shows it again.
                        View view4 = this.activity.transferButton;
                        if (view4 != null) {
                            view4.setVisibility(View.GONE);
                            ProgressBar progressBar = this.activity.progressBar;
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                                // Double-checked creation on the volatile instance field makes
                                // concurrent first clicks share one BalanceTransferApi.
                                if (BalanceTransferApi.instance == null) {
                                    synchronized (BalanceTransferApi.class) {
                                        if (BalanceTransferApi.instance == null) {
                                            BalanceTransferApi.instance = new BalanceTransferApi();
                                        }
                                    }
                                }
                                BalanceTransferApi instance = BalanceTransferApi.instance;
                                TransferResultCallback transferResultCallback = new TransferResultCallback(this.activity);
                                // instance holds a value here, since the block above sets it
                                // whenever it was null.
                                Objects.requireNonNull(instance);
                                String str = "balanceTransfer";
                                // pairMap is built fresh on each click, so the receiver and amount
                                // from an earlier click never carry over.
                                HashMap<String, String> pairMap = new HashMap<>();
                                pairMap.put("type", str);
                                pairMap.put("pinNoToRecharge", normalizeNumber);
                                pairMap.put("transferAmount", amount);
                                ApiClient apiClient = ApiClient.getInstance();
                                // params is shared across calls. user is set to the signed-in user
                                // each time; type is added only when absent.
                                HashMap<String, String> params = BalanceTransferApi.params;
                                params.put("user", UserSession.getCurrentUserId());
                                if (!params.containsKey("type")) {
                                    params.put("type", str);
                                }
                                // Returns right after sending; the result arrives later through
                                // ApiCallback, which parses the reply and calls
                                // TransferResultCallback on both success and failure.
                                apiClient.sendRequest("/api/addFundAPI.jsp", pairMap, params, new ApiCallback(instance, transferResultCallback));
                                return;
                            }
                            // Reached when the progress bar field was never set.
                            Intrinsics.throwUninitializedPropertyAccessException("progress");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("bTransfer");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etAmount");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etReceiver");
            throw null;
        }
    }
}
