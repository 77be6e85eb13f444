package app.referral;

/**
 * Told when the referral history has loaded or could not be loaded.
 */
public interface ReferralListener {
    void onLoaded();

    void onFailure();
}
