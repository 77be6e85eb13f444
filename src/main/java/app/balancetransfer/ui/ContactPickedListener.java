/*
 * Handles the contact picker's result for the transfer screen. When exactly one contact is picked,
 * its value is compared with the signed-in user's id. A match shows a snackbar refusing a transfer
 * to one's own account. Otherwise the value fills the receiver field and ReceiverCursorRunnable is
 * posted to move the cursor to its end.
 */
package app.balancetransfer.ui;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;

import contact.picker.listener.OnContactPickedListener;
import h.c0.e.contacts.UserSession;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContactPickedListener implements OnContactPickedListener {
    public final BalanceTransferActivity activity;

    public ContactPickedListener(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    public final void onContactPicked(List list, List list2) {
        int i = BalanceTransferActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // Any other count, including an empty list, leaves the screen unchanged; the second list
        // is not read.
        if (list.size() == 1) {
            String str = (String) list.get(0);
            // The picked value is compared as it is, while TransferClickListener repeats this
            // check on the normalized field text before sending.
            if (Intrinsics.areEqual(UserSession.getCurrentUserId(), str)) {
                View view = this.activity.rootView;
                if (view != null) {
                    Snackbar.make(view, view.getResources().getText(R.string.cannotTransferToOwnAccount), Snackbar.LENGTH_LONG).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
            } else {
                EditText editText = this.activity.receiverInput;
                if (editText != null) {
                    editText.setText(str);
                    EditText editText2 = this.activity.receiverInput;
                    if (editText2 != null) {
                        // The cursor is moved on a post delayed by 200 ms, after setText has
                        // already run.
                        editText2.postDelayed(new ReceiverCursorRunnable(this.activity), 200);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etReceiver");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etReceiver");
                    throw null;
                }
            }
        }
    }
}
