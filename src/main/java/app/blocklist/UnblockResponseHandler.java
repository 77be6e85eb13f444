/*
 * Handles the server reply to a removeBlacklistNumber request. On a true status it schedules
 * BlockContactRemover to delete the number locally and sends the message
 * {"cont":{"mem":number,"block":0}} through IntentUtil; otherwise it shows a failure toast. Both
 * branches then call fetchBlockList to resync the local list from the server.
 */
package app.blocklist;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import app.dialer.ui.AppContextHolder;
import com.koushikdutta.async.future.FutureCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnblockResponseHandler implements FutureCallback {

    public final BlockContactController controller;
    public final String number;

    public UnblockResponseHandler(BlockContactController controller, String number) {
        this.controller = controller;
        this.number = number;
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        String unblockResponse = (String) result;
        // Transport errors and null bodies return here with no toast and no resync.
        if (e != null || unblockResponse == null) return;

        try {
            JSONObject object = new JSONObject(unblockResponse);
            // A reply without status, or with status false, is treated as a failed unblock.
            if (object.has("status") && object.getBoolean("status")) {
                Executor.ex(new BlockContactRemover(this.number));
                try {
                    Map<String, Object> contactMap = new HashMap<>();
                    Map<String, Object> contactData = new HashMap<>();
                    contactData.put("mem", this.number);
                    contactData.put("block", 0);
                    contactMap.put("cont", contactData);

                    JSONObject unblockObject = new JSONObject(contactMap);
                    IntentUtil.sendInterTerminalMessage(AppContextHolder.getInstance().context, unblockObject.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                AppLogger.showToast("Contact unblocking failed...");
            }
            // If fetchBlockList receives an empty list, it keeps the local table, so the removal
            // above is not overwritten.
            this.controller.fetchBlockList();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
