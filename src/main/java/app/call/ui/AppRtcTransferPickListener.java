/*
 * Handles the contact picker's result during a call transfer on the RTC call screen. If exactly
 * one number was picked, it is sent as a local broadcast that names the transfer destination and
 * carries the current call id. Any other count cancels the pending transfer and dims the transfer
 * button.
 */
package app.call.ui;

import android.content.Intent;

import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import contact.picker.listener.OnContactPickedListener;

import app.contact.list.ContactItem;
import java.util.List;

public final class AppRtcTransferPickListener implements OnContactPickedListener {
	public final CallFrameGUIActivityAppRTC activity;

	public AppRtcTransferPickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

	@Override
	public void onContactPicked(List<String> pickedNumberList, List<ContactItem> pickedNameList) {
        // Exactly one number is required. Zero picks and several picks both go to the cancel
        // branch, so get(0) only runs on a one-element list.
        if(pickedNumberList.size() == 1) {
            activity.transferButton.setAlpha(1.0f);
            String destinationNumber = pickedNumberList.get(0);
            Intent transferIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            transferIntent.putExtra("transfercall", destinationNumber);
            transferIntent.putExtra("callID", activity.callInfo.callId);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(transferIntent);

        } else {
            activity.callInfo.transferInProgress = false;
            activity.transferButton.setAlpha(0.4f);
        }
	}
}
