/*
 * Result callback for turning call forwarding on: failure shows the reason text as given, success
 * shows the same string resource AccountForwardingCallback uses, and both then refresh the
 * activity's forwarding status.
 */
package app.account;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.callback.result.ResultCallback;

public class ForwardingResultCallback implements ResultCallback {

    public final AccountActivity activity;

    public ForwardingResultCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String reason) {
        AppLogger.showMessage(reason);
        activity.refreshForwardingStatus();
    }

    @Override
    public void onSuccess(String s) {
        AppLogger.showMessage(activity.getString(R.string.call_forwarding_disabled_successfully));
        activity.refreshForwardingStatus();
    }
}
