/*
 * Entry point for blocking work, used through the single shared instance. fetchBlockList posts a
 * query to the server's getCalls endpoint and hands the parsed entries to BlockListSaver, so the
 * local block list mirrors the server. blockContact shows a modal progress dialog and hands a
 * ContactBlockTask to Executor.ex. That task's response handlers call fetchBlockList again after
 * each block or unblock reply, so every toggle ends with a resync.
 */
package app.blocklist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Block;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppLogger;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockContactController {
    public static final BlockContactController instance = new BlockContactController();

    // Loads the block list from the server and replaces the local copy with it
    public void fetchBlockList() {

        JsonObject fetchJson = new JsonObject();
        fetchJson.addProperty("user", UserSession.getUser());
        fetchJson.addProperty("parentAccountID", UserSession.getParentAccountId());
        fetchJson.addProperty("callType", 7);
        // The window starts 365 days back. 365*24*60*60 is 31,536,000 as an int, and *1000L then
        // gives 31,536,000,000 ms as a long; without the L that product would overflow int.
        fetchJson.addProperty("startTime", System.currentTimeMillis() - (365 * 24 * 60 * 60 * 1000L));
        // The window ends one day (86,400,000 ms) after now.
        fetchJson.addProperty("endTime", System.currentTimeMillis() + (24 * 60 * 60 * 1000L));
        fetchJson.addProperty("status", 2);
        // Asks for rows 0 to 100, at 100 per page, in this single request.
        fetchJson.addProperty("rowPerPage", 100);
        fetchJson.addProperty("startIndex", 0);
        fetchJson.addProperty("endIndex", 100);
        fetchJson.addProperty("receiver", -1);
        try {
            Context context = AppContextHolder.getInstance().context;

        } catch (Exception e) {
            e.printStackTrace();
        }
        com.koushikdutta.ion.builder.LoadBuilder<com.koushikdutta.ion.builder.Builders.Any.B> requestBuilder = com.koushikdutta.ion.Ion.with(AppContextHolder.getInstance().context);
        String url = DialerService.baseUrl + "dialapp/api/getCalls";
        com.koushikdutta.ion.builder.Builders.Any.B method = requestBuilder.load("GET", url);
        method.addHeader("x-auth-token", UserSession.getAuthToken());

        com.koushikdutta.ion.future.ResponseFuture<String> response = method.setJsonObjectBody(fetchJson).asString();
        FutureCallback callback = new FutureCallback() {
            @Override
            public void onCompleted(Exception e, Object result) {
                String blockResponse = (String) result;

                // A network failure or a null body leaves the local list untouched.
                if (e == null && blockResponse != null) {
                    try {
                        JSONObject responseJson = new JSONObject(blockResponse);
                        if (responseJson.has("data")) {
                            JSONArray dataArray = responseJson.getJSONArray("data");
                            ArrayList blocks = new ArrayList<>();
                            for (int index = 0; index < dataArray.length(); index++) {
                                Block block = new Block();
                                JSONObject obj = dataArray.getJSONObject(index);
                                // A missing id or number throws here, and the catch below drops
                                // the whole batch without saving.
                                block._id = obj.getInt("id");
                                block.number = obj.getString("number");
                                blocks.add(block);
                            }
                            // An empty data array saves nothing, so stored blocks stay as they
                            // were instead of being cleared.
                            if (blocks.size() > 0) {
                                Executor.ex(new BlockListSaver(blocks));
                            }
                        }
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
            }
        };
        ((com.koushikdutta.async.future.SimpleFuture) response).setCallback(callback);
    }

    /**
     * Toggles the block state of number; ContactBlockTask chooses between block and unblock from
     * the local list.
     */
    public void blockContact(Activity activity, String number) {
        if (AppUtils.isNetworkConnected(activity)) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // This flag is shared with the dismiss listener, which reports its value when the
            // dialog closes.
            AtomicBoolean blocked = new AtomicBoolean(false);
            Executor.ex(new ContactBlockTask(this, number, dialog));
            dialog.setOnDismissListener(new BlockStatusDismissListener(number, blocked));
            return;
        }
        // When offline, nothing is sent and only a toast appears.
        AppLogger.showToast(activity.getString(R.string.network_dialog_content));
    }
}
