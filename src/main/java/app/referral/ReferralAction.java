package app.referral;

/**
 * Declares no methods. Implementing it adds no obligations at all.
 */
public interface ReferralAction {
}
