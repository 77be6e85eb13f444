package app.referral;

/**
 * Told when the referral links cannot be had.
 */
public interface ReferralAction {
    void onFailure();
}
