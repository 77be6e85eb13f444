/*
 * Opens the contact picker when clicked, asking for contacts of type APP and passing a
 * ContactPickedListener that receives the choice and fills the receiver field.
 */
package app.balancetransfer.ui;

import android.view.View;

import com.elvalio.itelmobiledialer.balanceTransfer.BalanceTransferActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ContactPickerClickListener implements View.OnClickListener {
    public final BalanceTransferActivity activity;

    public ContactPickerClickListener(BalanceTransferActivity balanceTransferActivity) {
        this.activity = balanceTransferActivity;
    }

    public final void onClick(View view) {
        int i = BalanceTransferActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        BalanceTransferActivity balanceTransferActivity = this.activity;
        // The arguments null, 1, false and false go to ContactPickerActivity.start as they are;
        // ContactPickedListener acts only when exactly one contact comes back.
        ContactPickerActivity.start(balanceTransferActivity, ContactType.APP, null, 1, false, false, new ContactPickedListener(balanceTransferActivity));
    }
}
