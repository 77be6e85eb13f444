package app.referral;

/**
 * The referral links of one share: the server's five referral ids and, as Branch creates them, the
 * short link shared on each channel. The id is what ConfirmInviteTask reports as the referrer.
 */
public class ReferralInfo implements ReferralLinkCallback {
    public String firstReferralId;
    public String secondReferralId;
    public String thirdReferralId;
    public String fourthReferralId;
    public String fifthReferralId;

    public String facebookText;
    public String facebookUrl;
    public String twitterText;
    public String twitterUrl;
    public String linkedinText;
    public String linkedinUrl;
    public String emailText;
    public String emailUrl;
    public String smsText;
    public String smsUrl;

    /**
     * Positions 2 to 6 are the five ids in order: Facebook, Twitter, LinkedIn, email, SMS.
     */
    @Override
    public void onLinkCreated(int position, String url) {
        switch (position) {
            case 2:
                facebookText = url;
                facebookUrl = firstReferralId;
                break;
            case 3:
                twitterText = url;
                twitterUrl = secondReferralId;
                break;
            case 4:
                linkedinText = url;
                linkedinUrl = thirdReferralId;
                break;
            case 5:
                emailText = url;
                emailUrl = fourthReferralId;
                break;
            default:
                smsText = url;
                smsUrl = fifthReferralId;
                break;
        }
    }
}
