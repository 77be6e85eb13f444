/*
 * Fills a given dialog builder with the referral bonus title, icon and a message naming the
 * referrer, then shows it. Strings come from the dashboard held by the ReferralSuccessCallback.
 */
package app.dashboard.handlers;

import com.kloudtalk.app.R;

public final class ReferralToastRunnable implements Runnable {
    public final ReferralSuccessCallback referralContext;
    public final androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    public final String referrerName;

    @Override
    public final void run() {
        dialogBuilder.setTitle(referralContext.dashboard.getString(R.string.referral_bonus));
        // referrerName fills the placeholder of the localized format string, so that resource must
        // contain one matching format specifier.
        dialogBuilder.setMessage(String.format(referralContext.dashboard.getString(R.string.referral_bonus_from), referrerName));
        dialogBuilder.setIcon(R.drawable.ic_refer);
        dialogBuilder.show();
    }

    public ReferralToastRunnable(ReferralSuccessCallback referralSuccessCallback, androidx.appcompat.app.AlertDialog.Builder builder, String str) {
        this.referralContext = referralSuccessCallback;
        this.dialogBuilder = builder;
        this.referrerName = str;
    }
}
