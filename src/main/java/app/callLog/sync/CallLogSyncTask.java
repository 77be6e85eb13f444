/*
 * Stores one server call-log entry locally, always using the caller ID as the number. A call ID
 * the repository has not seen is inserted as a new CallRecord. A known ID only has its type and
 * duration refreshed. Both branches append the entry to the shared syncedCallLogs list.
 */
package app.callLog.sync;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.callog.api.ServerCallLogInfo;

import java.util.ArrayList;

public final class CallLogSyncTask implements Runnable {
    public final ServerCallLogInfo callLog;
    public final ArrayList syncedCallLogs;

    @Override
    public final void run() {
        ServerCallLogInfo call = callLog;
        ArrayList listToAdd = syncedCallLogs;
        short callType;

        if (!CallLogRepo.get().isCallIDPresentInAllCallList(call.getCallID())) {
            app.data.model.CallRecord callRecord = new app.data.model.CallRecord();
            callRecord.callId = call.getCallID();
            callRecord.duration = 0;
            callRecord.flags = 0;
            // Seconds are turned into milliseconds: "45" gives 45000. A non-numeric duration
            // throws out of run before any write.
            callRecord.direction = 1000 * Integer.parseInt(call.getDuration());
            callRecord.isEncrypted = false;
            callRecord.number = call.getCallerID();
            callRecord.timestamp = Long.parseLong(call.getConnectTimestamp());

            // A zero duration gives type 2 and any other gives type 1. The update branch applies
            // the same rule.
            if (callRecord.direction == 0L) {
                callType = 2;
            } else {
                callType = 1;
            }

            callRecord.type = callType;
            try {
                // Text that fails to parse leaves isEncrypted false.
                if (Integer.parseInt(call.callType) == 2) {
                    callRecord.isEncrypted = true;
                } else {
                    callRecord.isEncrypted = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A positive cost is stored in the duration field with flags set to 1. Anything else
            // leaves both at 0.
            try {
                double cost = Double.parseDouble(call.call_cost);
                if (cost > 0.0D) {
                    callRecord.flags = 1;
                    callRecord.duration = cost;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CallLogRepo.get().createCallLog(callRecord);
            listToAdd.add(call);
        } else {
            int duration = 1000 * Integer.parseInt(call.getDuration());
            // Despite its name, callDuration holds the type. "0" gives 0 ms and type 2, while "30"
            // gives 30000 ms and type 1.
            long callDuration = duration == 0 ? 2L : 1L;
            CallLogRepo.get().updateCallLogTypeAndDuration(call.getCallID(), (int) callDuration, (long) duration);
            listToAdd.add(call);
        }
    }

    public CallLogSyncTask(ServerCallLogInfo callLog, ArrayList syncedCallLogs) {
        this.callLog = callLog;
        this.syncedCallLogs = syncedCallLogs;
    }
}
