/*
 * Handles the contact picker result for adding a call. Exactly one picked number is sent as a
 * local "addcall" broadcast under the dialer GUI intent action, after the holder for the current
 * dialed number is cleared; any other count only shows a no-contacts message.
 */
package app.call.ui;

import android.content.Intent;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.util.AppLogger;

import contact.picker.listener.OnContactPickedListener;
import app.util.text.TextHelper;

import java.util.List;

public final class ContactPickedHandler implements OnContactPickedListener {

    public final CallFrameGUIActivityAppRTC activity;

    public ContactPickedHandler(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactPicked(List contactList, List contactNameList) {
        // pendingAdd is cleared on every result, including empty or multi-contact picks.
        activity.pendingAdd = false;
        // Only a single pick is accepted; picking two contacts shows the same message as picking
        // none.
        if (contactList.size() == 1) {
            CallFrameGUIActivityAppRTC.CallViewHolder holder =
                    activity.callHolders.containsKey(activity.session.dialedNumber) ?
                            activity.callHolders.get(activity.session.dialedNumber) : null;
            // The holder is looked up only to test presence; clearCallHolder runs only when the
            // dialed number has an entry in callHolders.
            if (holder != null) {
                activity.clearCallHolder();
            }
            Intent intent = TextHelper.createExtraIntent(
                    "com.elvalio.itelmobiledialer.dialerguiintent", "addcall",
                    (String) contactList.get(0));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            AppLogger.showMessage(activity.getString(R.string.no_contacts_selected));
        }
    }
}
