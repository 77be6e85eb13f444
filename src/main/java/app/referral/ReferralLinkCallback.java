package app.referral;

/**
 * Receives each referral short link as Branch creates it, with the position of its referral id.
 */
public interface ReferralLinkCallback {
    void onLinkCreated(int position, String url);
}
