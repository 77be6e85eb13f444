/*
 * On referral success, clears the stored referral id and prepares a dialog builder on the
 * dashboard. It then runs ReferralNameLookup on the Executor with the stored sender id. Failure
 * does nothing.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import h.c0.e.contacts.UserSession;
import app.referral.ReferralResultCallback;

public class ReferralSuccessCallback implements ReferralResultCallback {
    public final BaseDashboardActivity dashboard;

    public ReferralSuccessCallback(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public void onSuccess() {
        // Cleared before the lookup starts, so the stored id is empty whatever the lookup's
        // outcome.
        UserSession.putString("referral_id", "");
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.dashboard);
        // An empty string when no sender was stored.
        String senderId = UserSession.getString("referral_sender", "");
        Executor.ex(new ReferralNameLookup(this, senderId, dialogBuilder));
    }

    @Override
    public void onFailure() {
    }
}
