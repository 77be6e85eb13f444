/*
 * Registers a caller ID typed by the user. The click handler trims the field, rejects an empty
 * value with a snackbar, shows the loading state and sends an "add" request with the caller ID
 * API's default parameters. The listener is also the ResultCallback, wrapped in a
 * StatusResultCallback. Its onResult moves to the UI thread. There it either clears the field and
 * reloads the access numbers, or restores the content and shows the error.
 */
package app.accessnumber;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.accessNumberCallerId.AccessNumberWithCallerIdSettingsActivity;

import app.callerid.api.CallerIdApi;
import app.callerid.api.ResultCallback;
import app.callerid.api.StatusResultCallback;
import app.fileapi.transfer.ApiClient;
import app.resources.ids.ResourceIds;

import java.util.HashMap;

/**
 * Registers the typed caller ID with the caller ID server. On success the field is cleared and the
 * list is fetched again; a failure is shown in a snackbar.
 */
public final class AddCallerIdClickListener implements View.OnClickListener, ResultCallback {
    public final AccessNumberWithCallerIdSettingsActivity activity;

    public AddCallerIdClickListener(AccessNumberWithCallerIdSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means a field holding only spaces counts as empty, and the server never
        // receives the surrounding whitespace.
        String callerId = ((EditText) activity.findViewById(ResourceIds.etCallerId)).getText().toString().trim();
        if (TextUtils.isEmpty(callerId)) {
            Snackbar.make((LinearLayout) activity.findViewById(ResourceIds.root), activity.getString(R.string.empty_number_alert), Snackbar.LENGTH_SHORT).show();
            return;
        }
        // On failure, showContent() in onResult undoes this loading state.
        activity.showLoading();
        CallerIdApi callerIdApi = CallerIdApi.getInstance();
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("type", "add");
        urlParams.put("callerID", callerId);
        // The request carries two maps: the URL parameters built here ("type" and "callerID") and
        // the API's default parameters.
        ApiClient.getInstance().sendRequest("/api/callerIDAPI.jsp", urlParams, callerIdApi.getDefaultParams(),
                new StatusResultCallback(callerIdApi, this));
    }

    @Override
    public void onResult(Exception e) {
        // The view work is posted to the main thread so it does not depend on the thread the
        // callback arrives on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null exception is the success case.
                if (e == null) {
                    ((EditText) activity.findViewById(ResourceIds.etCallerId)).setText("");
                    activity.loadAccessNumbers();
                } else {
                    activity.showContent();
                    // The snackbar text is the exception's localized message, shown for the long
                    // duration.
                    Snackbar.make((LinearLayout) activity.findViewById(ResourceIds.root), e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }
}
