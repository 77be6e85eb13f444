/*
 * Handles the contact picker's result for a call transfer on the call frame screen. One picked
 * number becomes a local broadcast that requests the transfer, built by TextHelper with the number
 * under the transfercall key. Any other count clears transferInProgress and dims the transfer
 * button.
 */
package app.call.ui;

import android.content.Intent;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

import contact.picker.listener.OnContactPickedListener;
import app.util.text.TextHelper;

import app.contact.list.ContactItem;
import java.util.List;

public final class ContactPickTransferListener implements OnContactPickedListener {
	public final CallFrameGUIActivity activity;

	public ContactPickTransferListener(CallFrameGUIActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onContactPicked(List<String> pickedNumberList, List<ContactItem> pickedNameList) {
        if (pickedNumberList.size() == 1) {
            activity.transferButton.setAlpha(1.0f);
            String destinationNumber = pickedNumberList.get(0);

            // Unlike the RTC transfer listener, this broadcast carries no call id.
            Intent intent = TextHelper.createExtraIntent("com.elvalio.itelmobiledialer.dialerguiintent",
                    "transfercall",
                    destinationNumber);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            activity.transferInProgress = false;
            activity.transferButton.setAlpha(0.4f);
        }
	}
}
