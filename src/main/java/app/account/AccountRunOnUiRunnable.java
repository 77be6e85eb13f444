/*
 * Moves the call-forward status refresh onto the activity's UI thread, so this can be run from any
 * thread while CallForwardStatusUpdater touches views.
 */
package app.account;

import com.elvalio.itelmobiledialer.account.AccountActivity;

public final class AccountRunOnUiRunnable implements Runnable {

    public final AccountActivity activity;

    @Override
    public final void run() {
        activity.runOnUiThread(new CallForwardStatusUpdater(activity));
    }

    public AccountRunOnUiRunnable(AccountActivity activity) {
        this.activity = activity;
    }
}
