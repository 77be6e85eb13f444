package app.referral;

/**
 * Neither method carries data. Callers learn only success or failure.
 */
public interface ReferralResultCallback {
    public void onSuccess();
    public void onFailure();
}
