package app.dashboard.handlers;

import com.kloudtalk.app.R;

/**
 * Fills in and shows the referral bonus dialog with the referrer's name.
 */
public final class ReferralToastRunnable implements Runnable {
    public final ReferralSuccessCallback referralContext;
    public final d.b.k.h_2.a dialogBuilder;
    public final String referrerName;

    @Override
    public final void run() {
        ReferralSuccessCallback referralContext = this.referralContext;
        d.b.k.h_2.a dialogBuilder = this.dialogBuilder;
        String referrerName = this.referrerName;
        dialogBuilder.m(referralContext.dashboard.getString(R.string.referral_bonus));
        // The referral_bonus_from resource must take exactly one string argument, the contact name
        // or the raw number.
        dialogBuilder.e(String.format(referralContext.dashboard.getString(R.string.referral_bonus_from), referrerName));
        dialogBuilder.a.c = R.drawable.ic_refer;
        dialogBuilder.o();
    }

    public ReferralToastRunnable(ReferralSuccessCallback referralSuccessCallback, d.b.k.h_2.a builder, String str) {
        this.referralContext = referralSuccessCallback;
        this.dialogBuilder = builder;
        this.referrerName = str;
    }
}
