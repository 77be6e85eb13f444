/*
 * Deletes a caller ID on tap. The handler reads the caller ID at the captured adapter position and
 * shows the loading state. It then sends a "delete" request with the caller ID API's default
 * parameters. The server's answer passes through a StatusResultCallback to an anonymous
 * ResultCallback. That callback posts to the UI thread and hands the exception, null or not, to an
 * AddCallerIdCallback. The AddCallerIdCallback was built before the request with the activity, the
 * adapter and that caller ID.
 */
package app.accessnumber;

import android.view.View;

import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import app.callerid.api.CallerIdApi;
import app.callerid.api.ResultCallback;
import app.callerid.api.StatusResultCallback;
import app.fileapi.transfer.ApiClient;

import java.util.HashMap;

/**
 * Removes the caller ID at position from the caller ID server; AddCallerIdCallback then drops it
 * from the list, on the UI thread.
 */
public final class DeleteCallerIdClickListener implements View.OnClickListener {
    public final AccessNumberWithCallerIdSettingsActivity.CallerIdAdapter adapter;
    public final int position;
    public final AccessNumberWithCallerIdSettingsActivity activity;

    public DeleteCallerIdClickListener(AccessNumberWithCallerIdSettingsActivity.CallerIdAdapter adapter, int position,
                                       AccessNumberWithCallerIdSettingsActivity activity) {
        this.adapter = adapter;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ID is read when the click happens. The callback built next therefore holds exactly
        // the string sent to the server.
        String callerId = adapter.getItem(position);
        // It is final so the anonymous callback and Runnable below can reach it.
        final AddCallerIdCallback removeCallback = new AddCallerIdCallback(activity, adapter, callerId);
        activity.showLoading();
        CallerIdApi callerIdApi = CallerIdApi.getInstance();
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("type", "delete");
        urlParams.put("callerID", callerId);
        ApiClient.getInstance().sendRequest("/api/callerIDAPI.jsp", urlParams, callerIdApi.getDefaultParams(),
                new StatusResultCallback(callerIdApi, new ResultCallback() {
                    @Override
                    public void onResult(final Exception e) {
                        // The result is forwarded unchanged; only the thread it is handled on
                        // changes.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeCallback.onResult(e);
                            }
                        });
                    }
                }));
    }
}
