package io.branch.referral.util;

/**
 * Stand-in for the Branch SDK's link properties (io.branch.sdk.android:library, not served). The
 * app sets none, so it carries nothing here.
 */
public class LinkProperties {
}
