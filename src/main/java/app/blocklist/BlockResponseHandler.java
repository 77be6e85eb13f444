/*
 * Handles the server reply to an addBlockedNumber request. On a true status it schedules
 * BlockContactAdder to store the number locally and sends the message
 * {"cont":{"mem":number,"block":1}} through IntentUtil; otherwise it shows a failure toast. Both
 * branches then call fetchBlockList, so the local list is resynced from the server.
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

public class BlockResponseHandler implements FutureCallback {

    public final BlockContactController controller;
    public final String number;

    public BlockResponseHandler(BlockContactController controller, String number) {
        this.controller = controller;
        this.number = number;
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        String blockResponse = (String) result;
        // Transport errors and null bodies end here silently, with no toast and no resync.
        if (e != null || blockResponse == null) return;

        try {
            JSONObject object = new JSONObject(blockResponse);
            // A reply without status, or with status false, counts as a failure.
            if (object.has("status") && object.getBoolean("status")) {
                Executor.ex(new BlockContactAdder(this.number));
                try {
                    Map<String, Object> contactMap = new HashMap<>();
                    Map<String, Object> contactData = new HashMap<>();
                    contactData.put("mem", this.number);
                    contactData.put("block", 1);
                    contactMap.put("cont", contactData);

                    JSONObject blockObject = new JSONObject(contactMap);
                    IntentUtil.sendInterTerminalMessage(AppContextHolder.getInstance().context, blockObject.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                AppLogger.showToast("Contact blocking failed...");
            }
            // Unparseable JSON jumps to the outer catch and skips this resync.
            this.controller.fetchBlockList();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
