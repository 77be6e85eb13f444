package app.referral;

/**
 * Marker interface with no methods, so implementers provide nothing.
 */
public interface ReferralListener {
}
