/*
 * Result callback for turning call forwarding off: failure shows the generic failed string and
 * ignores the reason, success shows the forwarding-disabled message, and both then refresh the
 * activity's forwarding status.
 */
package app.account;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.callback.result.ResultCallback;

public class AccountForwardingCallback implements ResultCallback {

    public final AccountActivity activity;

    public AccountForwardingCallback(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(String reason) {
        AppLogger.showError(R.string.failed);
        activity.refreshForwardingStatus();
    }

    @Override
    public void onSuccess(String s) {
        AppLogger.showMessage(activity.getString(R.string.call_forwarding_disabled_successfully));
        activity.refreshForwardingStatus();
    }
}
