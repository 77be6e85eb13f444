/*
 * Turns a single contact picked during an RTC call into a request to create a group of the current
 * caller and that contact. It records the current call id and prepares the conference if call data
 * exists for this call. It then broadcasts a creategroup intent locally. Any other pick count only
 * shows a no-contacts message.
 */
package app.call.ui;

import android.content.Intent;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.util.AppLogger;

import contact.picker.listener.OnContactPickedListener;
import app.dialer.ui.AppUtils;

import app.contact.list.ContactItem;
import java.util.List;

public final class GroupCreatePickListener implements OnContactPickedListener {
	public final CallFrameGUIActivityAppRTC activity;

	public GroupCreatePickListener(CallFrameGUIActivityAppRTC activity) {
        this.activity = activity;
    }

	@Override
	public void onContactPicked(List<String> pickedNumberList, List<ContactItem> pickedNameList) {
        // This is cleared on every result, including an empty pick, so the add-participant state
        // always ends here.
        activity.addingParticipant = false;
        if (pickedNumberList.size() == 1) {
            CallFrameGUIActivityAppRTC.currentCallId = activity.callInfo.callId;
            // The containsKey check yields null when no data is stored for this call, and a null
            // result skips prepareConference.
            CallFrameGUIActivityAppRTC.CallData callScreenData = activity.callDataMap.containsKey(activity.callInfo.callId) ? activity.callDataMap.get(activity.callInfo.callId) : null;

            if (callScreenData != null) {
                activity.prepareConference();
            }

            String groupName = "{{:Untitled:}}";
            String[] participants = {activity.callInfo.number, pickedNumberList.get(0)};
            // The two members are joined into one string with ";" as the separator. The array that
            // is sent holds the members, the group name and two fixed flags, "1" and "0".
            String condensedMemberString = AppUtils.joinWithSeparator(";", participants);

            Intent createGroup = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            createGroup.putExtra("creategroup", new String[]{condensedMemberString, groupName,"1", "0"});
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(createGroup);
        } else {
            AppLogger.showMessage(activity.getString(R.string.no_contacts_selected));
        }
	}
}
