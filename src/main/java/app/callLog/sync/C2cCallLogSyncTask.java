/*
 * Stores one server call-log entry locally and records that it was handled. run asks CallLogRepo
 * whether the call ID already exists. A new ID gets a CallRecord built from the server fields and
 * inserted. An existing ID only has its type, cost and duration updated. Either way the entry is
 * appended to the shared syncedCallLogs list.
 */
package app.callLog.sync;

import com.elvalio.itelmobiledialer.appDatabase.repo.CallLogRepo;
import com.elvalio.itelmobiledialer.callog.api.ServerCallLogInfo;

import java.util.ArrayList;

public final class C2cCallLogSyncTask implements Runnable {
    public final ServerCallLogInfo callLog;
    /**
     * Receives every entry this task processes, whether it was inserted or updated.
     */
    public final ArrayList syncedCallLogs;

    @Override
    public final void run() {
        ServerCallLogInfo call = callLog;
        ArrayList listToAdd = syncedCallLogs;
        double cost;
        short callType;

        if (!CallLogRepo.get().isCallIDPresentInAllCallList(call.getCallID())) {
            app.data.model.CallRecord insertCallLog = new app.data.model.CallRecord();
            insertCallLog.callId = call.getCallID();
            insertCallLog.duration = 0;
            insertCallLog.flags = 0;
            // direction holds the server duration converted from seconds to milliseconds: "90"
            // becomes 90000. A non-numeric duration throws out of run before anything is stored.
            insertCallLog.direction = 1000 * Integer.parseInt(call.getDuration());
            insertCallLog.isEncrypted = false;
            insertCallLog.number = call.getDialed_no();
            insertCallLog.timestamp = Long.parseLong(call.getConnectTimestamp());
            insertCallLog.type = 0;

            // Entries with a "c2c_" caller ID take type 1 (or 2 when the duration is zero) and the caller ID as number
            if (call.getCallerID().contains("c2c_")) {
                if (insertCallLog.direction == 0L) {
                    callType = 2;
                } else {
                    callType = 1;
                }

                insertCallLog.type = callType;
                insertCallLog.number = call.getCallerID();
            }

            // Only a callType that parses to exactly 2 sets isEncrypted. Text that does not parse
            // leaves the false set above.
            try {
                if (Integer.parseInt(call.callType) == 2) {
                    insertCallLog.isEncrypted = true;
                } else {
                    insertCallLog.isEncrypted = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The duration field carries the cost. For example, "0.25" sets flags to 1 and
            // duration to 0.25, while "0", negative values or unparseable text leave both at 0.
            try {
                cost = Double.parseDouble(call.call_cost);
                if (cost > 0.0D) {
                    insertCallLog.flags = 1;
                    insertCallLog.duration = cost;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CallLogRepo.get().createCallLog(insertCallLog);
            listToAdd.add(call);
        } else {
            long callDuration = 1000 * Integer.parseInt(call.getDuration());
            // Updates always pass type 0, whatever the caller ID.
            byte callTypeInt = 0;

            // The cost falls back to 0 for zero, negative, NaN or unparseable values.
            try {
                cost = Double.parseDouble(call.call_cost);
                if (!(cost > 0.0D)) {
                    cost = 0.0D;
                }
            } catch (Exception e) {
                e.printStackTrace();
                cost = 0.0D;
            }

            CallLogRepo.get().updateCallLogTypeCostAndDuration(call.getCallID(), callTypeInt, callDuration, cost);
            listToAdd.add(call);
        }

    }

    public C2cCallLogSyncTask(ServerCallLogInfo callLog, ArrayList syncedCallLogs) {
        this.callLog = callLog;
        this.syncedCallLogs = syncedCallLogs;
    }
}
