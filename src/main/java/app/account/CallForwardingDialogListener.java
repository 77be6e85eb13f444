/*
 * Handles a choice in the call-forwarding dialog by swapping the arrow for a progress indicator,
 * building a carrier request with the user's number, an action and a WHEN value from
 * CallForwardingConstants.forwardingTypes, and sending it through ApiClient. Choice 4 sends
 * ORDER-FORWARD-OFF for the type stored in preferences, with AccountForwardingCallback as the
 * result callback; any other valid choice sends ORDER-FORWARD for that type, with
 * ForwardingResultCallback. Both callbacks refresh the activity's forwarding status when called.
 */
package app.account;

import android.content.DialogInterface;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;

import java.util.HashMap;

import h.c0.e.contacts.UserSession;
import app.prefs.AccountPrefs;
import app.fileapi.transfer.ApiClient;

public final class CallForwardingDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The views are switched before any request is built, so they stay switched on the early
        // returns below as well.
        View view = activity.findViewById(R.id.ivGsmCallForwardingArrow);
        view.setVisibility(View.GONE);

        view = activity.findViewById(R.id.pbGsmCallForwardingProgress);
        view.setVisibility(View.VISIBLE);

        // 4 is the "disable forwarding" choice
        if (which == 4) {

            AccountForwardingCallback cb = new AccountForwardingCallback(activity);

            String[] forwardingTypes = CallForwardingConstants.forwardingTypes;

            // The stored state picks which forwarding type is turned off; for example state 1
            // sends forwardingTypes[1] as WHEN.
            int state = AccountPrefs.getIntOrDefault("gsm_forwarding_status_state_key", 4);

            // State 4, also the default when nothing is stored, returns without a request; any
            // other state must be a valid index into forwardingTypes.
            if (state == 4) return;

            HashMap<String, String> m = new HashMap<>();
            m.put("msisdn", UserSession.getMsisdn());
            m.put("act", "ORDER-FORWARD-OFF");
            m.put("WHEN", CallForwardingConstants.forwardingTypes[state]);

            ApiClient client = ApiClient.getInstance();
            // typeLabels is a shared static map. "user" is set to the signed-in number on each
            // request.
            HashMap<String, String> params = CallForwardingConstants.typeLabels;
            params.put("user", UserSession.getMsisdn());
            client.request(
                    "/api/carrierAPI.jsp?user_name=API_USER&user_password=API_PASSWORD",
                    m,
                    params,
                    new CallForwardingStatusWrapper(cb),
                    false
            );
        } else {

            ForwardingResultCallback cb = new ForwardingResultCallback(activity);

            String[] forwardingTypes = CallForwardingConstants.forwardingTypes;
            String forwardingType;

            // A choice outside the bounds of forwardingTypes returns without sending a request.
            if (which >= 0 && which < forwardingTypes.length) {
                forwardingType = forwardingTypes[which];
            } else {
                return;
            }

            HashMap<String, String> m = new HashMap<>();
            m.put("msisdn", UserSession.getMsisdn());
            m.put("act", "ORDER-FORWARD");
            m.put("WHEN", forwardingType);

            ApiClient client = ApiClient.getInstance();
            HashMap<String, String> params = CallForwardingConstants.typeLabels;
            params.put("user", UserSession.getMsisdn());
            client.request(
                    "/api/carrierAPI.jsp?user_name=API_USER&user_password=API_PASSWORD",
                    m,
                    params,
                    new CallForwardingStatusCallback(which, cb),
                    false
            );
        }
    }

    public CallForwardingDialogListener(AccountActivity activity) {
        super();
        this.activity = activity;
    }

    public final AccountActivity activity;
}
