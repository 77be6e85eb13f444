/*
 * Fetches the user's incoming and outgoing call records from the call-history endpoint in two
 * separate requests. Each direction keeps its own stored last-request time in DialerPreferences,
 * used as the start of its time window. That time is advanced only when a response holding "cdrs"
 * arrives. Each parsed record is handed to Executor.ex: incoming ones in a CallLogSyncTask,
 * outgoing ones in a C2cCallLogSyncTask. A static timestamp drops calls made within one second of
 * the previous fetch.
 */
package com.elvalio.itelmobiledialer.callog.api;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.util.text.TextHelper;
import app.callLog.sync.C2cCallLogSyncTask;
import app.callLog.sync.CallLogSyncTask;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.fileapi.transfer.ApiClient;
import app.callback.result.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallLogFetchingApi {


    public static final int CALL_ACCT_TYPE_FREE_AUDIO_CALL = 1;
    public static final int CALL_ACCT_TYPE_FREE_VIDEO_CALL = 2;
    public static final int CALL_ACCT_TYPE_CALLBACK_CALL = 3;
    public static final int CALL_ACCT_TYPE_CALLING_CARD_CALL = 4;
    public static final String TAG = "CallLogFetchingApi";
    private static final String callLogApiEndPoint = "api/v2/clientCallHistory.jsp";
    private static final String LAST_REQUEST_TIME_IN = "last_call_history_req_time_in";
    private static final String LAST_REQUEST_TIME_OUT = "last_call_history_req_time_out";
    /**
     * Start time of the latest fetch. Each fetch captures a copy of it for its callbacks to store
     * when they save progress.
     */
    private static long finalLastReqTime;

    public static void fetchCallLog() {

        // The first call passes because finalLastReqTime starts at 0; a repeat within 1000 ms
        // sends no request at all.
        if (System.currentTimeMillis() - finalLastReqTime < 1000)
            return;

        long lastReqTime = DialerPreferences.getLong(LAST_REQUEST_TIME_IN, 0);
        if (lastReqTime <= 0) {
            // 5,259,492,000 ms is 5,259,492 s, about 60.87 days (two average months of 30.44
            // days).
            lastReqTime = System.currentTimeMillis() - 5259492000L; // two month back
        }

        finalLastReqTime = System.currentTimeMillis();
        // The local copy makes each callback save the start time of its own fetch, even if a later
        // fetch has already changed the static field.
        final long reqStartTime = finalLastReqTime;

        HashMap<String, String> param = TextHelper.createSingleMap("service_type", "1");
        // The window starts one minute before the saved time and ends ten seconds after now. For
        // example, a saved time of 1,000,000,000,000 gives fromTimeStamp 999,999,940,000, so
        // consecutive windows overlap by 60,000 ms.
        param.put("fromTimeStamp", "" + (lastReqTime - 1000 * 60));
        param.put("toTimeStamp", "" + (finalLastReqTime + 1000 * 10));
        param.put("currentTimeStamp", "" + System.currentTimeMillis());
        param.put("callType", "INCOMING");
        param.put("callStatus", "ALL");

        HashMap<String, String> header = new HashMap<>();
        header.put("user", UserSession.getUser());
        header.put("nonce", "");

        AppLogger.log(TAG + " URL: " + callLogApiEndPoint);
        AppLogger.log(TAG + " params: " + param);

        ApiClient.getInstance().request(callLogApiEndPoint, param, header, new ResultCallback() {

            @Override
            public void onSuccess(String resultString) {
                AppLogger.log(TAG + " incoming onSuccess: " + resultString);

                // Any response text containing "errorCode" is dropped without saving progress, so
                // the next fetch starts from the same saved time.
                if (resultString.contains("errorCode"))
                    return;

                try {

                    JSONObject jsonObject = new JSONObject(resultString);
                    if (!jsonObject.has("cdrs"))
                        return;
                    // Progress is stored before the records are parsed, so the window moves
                    // forward even if some records below fail.
                    DialerPreferences.putLong2(LAST_REQUEST_TIME_IN, reqStartTime);
                    JSONArray jsonArray = jsonObject.getJSONArray("cdrs");

                    // One id list is shared by every sync task created from this response.
                    ArrayList<String> callLogIds = new ArrayList<>();

                    // Each record has its own try block. A record that lacks a required key makes
                    // getString throw, and that record is skipped while the rest still sync.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {

                            JSONObject jsonOBJECT = jsonArray.getJSONObject(i);

                            ServerCallLogInfo logInfo = new ServerCallLogInfo();

                            logInfo.setDuration(jsonOBJECT.getString("duration"));
                            logInfo.setCall_cost(jsonOBJECT.getString("call_cost"));
                            logInfo.setConnectTimestamp(jsonOBJECT.getString("connectTimestamp"));
                            logInfo.setSi(jsonOBJECT.getString("si"));
                            logInfo.setCallerID(jsonOBJECT.getString("callerID"));
                            logInfo.setRegion(jsonOBJECT.getString("region"));
                            logInfo.setDialed_no(jsonOBJECT.getString("dialed_no"));
                            logInfo.setCdrID(jsonOBJECT.getString("cdrID"));
                            logInfo.setCallType(jsonOBJECT.getString("callType"));

                            // callID is optional in the response; cdrID is used in its place when
                            // it is absent.
                            if (jsonOBJECT.has("callID"))
                                logInfo.setCallID(jsonOBJECT.getString("callID"));
                            else
                                logInfo.setCallID(jsonOBJECT.getString("cdrID"));

                            Executor.ex(new CallLogSyncTask(logInfo, callLogIds));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                AppLogger.log(TAG + " onFailed");
            }
        }, false);



        // Outgoing calls read their own saved time, so a failed incoming response does not hold
        // back the outgoing window.
        lastReqTime = DialerPreferences.getLong(LAST_REQUEST_TIME_OUT, 0);
        // The clone carries over service_type, currentTimeStamp and callStatus. Overriding keys
        // below leaves the map already passed to the incoming request unchanged.
        HashMap<String, String> param2 = (HashMap<String, String>) param.clone();
        if (lastReqTime <= 0) {
            lastReqTime = System.currentTimeMillis() - 5259492000L; // two month back
        }

        param2.put("fromTimeStamp", "" + (lastReqTime - 1000 * 60));
        param2.put("toTimeStamp", "" + (finalLastReqTime + 1000 * 10));
        param2.put("callType", "OUTGOING");

        AppLogger.log(TAG + " params: " + param2);

        ApiClient.getInstance().request(callLogApiEndPoint, param2, header, new ResultCallback() {

            @Override
            public void onSuccess(String resultString) {
                AppLogger.log(TAG + " outgoing onSuccess: " + resultString);

                if (resultString.contains("errorCode"))
                    return;

                try {

                    JSONObject jsonObject = new JSONObject(resultString);
                    if (!jsonObject.has("cdrs"))
                        return;
                    // Saved only for the outgoing direction, using the same fetch start time as
                    // the incoming callback.
                    DialerPreferences.putLong2(LAST_REQUEST_TIME_OUT, reqStartTime);
                    JSONArray jsonArray = jsonObject.getJSONArray("cdrs");
                    ArrayList<String> callLogIds = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {

                            JSONObject jsonOBJECT = jsonArray.getJSONObject(i);

                            ServerCallLogInfo logInfo = new ServerCallLogInfo();

                            logInfo.setDuration(jsonOBJECT.getString("duration"));
                            logInfo.setCall_cost(jsonOBJECT.getString("call_cost"));
                            logInfo.setConnectTimestamp(jsonOBJECT.getString("connectTimestamp"));
                            logInfo.setSi(jsonOBJECT.getString("si"));
                            logInfo.setCallerID(jsonOBJECT.getString("callerID"));
                            logInfo.setRegion(jsonOBJECT.getString("region"));
                            logInfo.setDialed_no(jsonOBJECT.getString("dialed_no"));
                            logInfo.setCdrID(jsonOBJECT.getString("cdrID"));
                            logInfo.setCallType(jsonOBJECT.getString("callType"));

                            if (jsonOBJECT.has("callID"))
                                logInfo.setCallID(jsonOBJECT.getString("callID"));
                            else
                                logInfo.setCallID(jsonOBJECT.getString("cdrID"));


                            // Outgoing records go to C2cCallLogSyncTask rather than the
                            // CallLogSyncTask used for incoming ones.
                            Executor.ex(new C2cCallLogSyncTask(logInfo, callLogIds));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                AppLogger.log(TAG + "  onFailed");
            }
        }, false);


    }

}
