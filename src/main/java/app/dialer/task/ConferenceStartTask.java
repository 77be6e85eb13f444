/*
 * Sets up local state for a conference whose participants are DialerService.pendingNumbers, copied
 * once into an array so every later step uses one snapshot. It rebuilds the current call's info
 * entry with a combined display name, broadcasts the normalized numbers and call id inside the
 * app, sets the participant count and marks the call session accepted.
 */
package app.dialer.task;

import android.content.Intent;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.call.session.CallManager;
import app.call.session.CallSession;
import app.call.ui.CallInfoData;
import app.call.ui.CallStateData;
import h.c0.e.contacts.ContactUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;

public final class ConferenceStartTask implements Runnable {
    public final String callId;
    public final DialerService service;

    @Override
    public final void run() {
        String[] recipients = DialerService.pendingNumbers.toArray(new String[0]);
        CallStateData callData = CallStateData.current;
        if (callData != null) {
            // Clearing first leaves this conference as the only entry in callInfos.
            callData.callInfos.clear();
            String joinedNumbers = AppUtils.joinWithSeparator(",", recipients);
            CallInfoData callInfo = new CallInfoData(callId, joinedNumbers);
            StringBuilder contactNameBuffer = new StringBuilder();
            // Names are looked up with the raw numbers, before the normalization below; a number
            // with no stored name is shown as itself.
            for (String contactName : recipients) {
                String name = ContactRepo.get().getNameByNumber(contactName);
                if (!TextUtils.isEmpty(name)) {
                    contactName = name;
                }
                contactNameBuffer.append(contactName);
                contactNameBuffer.append(" & ");
            }
            // Drops the trailing " & " (3 characters): numbers 100 and 200, with only 100 named
            // Ann, build "Ann & 200 & ", which becomes "Ann & 200". Assumes at least one
            // recipient, since an empty buffer gives end index -3 and substring throws.
            String name2 = new StringBuilder(contactNameBuffer.substring(0, contactNameBuffer.length() - 3)).toString();
            callInfo.name = name2;
            callData.callInfos.put(callId, callInfo);
        }

        for (int i = 0; i < recipients.length; i++) {
            recipients[i] = ContactUtils.normalizeNumber(recipients[i]);
        }
        Intent intent2 = new Intent("com.elvalio.dialer.broadcastfromdialer");
        intent2.putExtra("conference_started", recipients);
        intent2.putExtra("callid", callId);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent2);
        // The broadcast and this check both see normalized numbers. The count drops by one at
        // most, so three recipients including the user give 2.
        boolean isAlsoInList = false;
        for (String number : recipients) {
            if (UserSession.getUsername().equals(number)) {
                isAlsoInList = true;
            }
        }
        CallStateData data3 = CallStateData.current;
        int i2 = recipients.length;
        if (isAlsoInList) {
            i2--;
        }
        if (data3 != null) {
            data3.participantCount = i2;
        }
        CallSession call = CallManager.instance.getCall(callId);
        if (call != null) {
            call.acceptedFlag = true;
        }
    }

    public ConferenceStartTask(DialerService dialerService, String str) {
        this.service = dialerService;
        this.callId = str;
    }
}
