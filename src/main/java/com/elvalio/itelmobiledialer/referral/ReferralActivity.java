/*
 * Shows the user's referred friends and lets them share a referral link. onCreate shows a
 * placeholder amount and a waiting view, starts the report fetch through ReferralReportListener,
 * and records the default SMS app. shareReferUrl starts an asynchronous URL request through
 * ShareAction. A result for request 1001 names the app the user picked; onActivityResult takes
 * that channel's text and URL from referralInfo, which must already be filled, relaunches the
 * intent as request 1002, and confirms the share to the server. Referrals reload after a confirmed
 * share and again when request 1002 returns.
 */
package com.elvalio.itelmobiledialer.referral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.kloudtalk.app.R;

import app.referral.ReferralApi;
import app.referral.ReferralListener;
import app.referral.ReferralAction;
import app.referral.ReferralResultCallback;
import app.referral.ReferralInfo;
import app.referral.ReferralReportListener;
import app.referral.ShareAction;
import app.dialer.ui.AppUtils;
import app.ui.binding.ReferBinding;

public class ReferralActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public ReferralInfo referralInfo;
    public ReferBinding binding;
    /**
     * Static, so it is shared by all instances; each onCreate refreshes it, and onActivityResult
     * compares it with the chosen app's package.
     */
    public static String defaultSmsPackage = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_friend);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.list_of_referred_friends));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.list_of_referred_friends));
        }
        // Until other code updates it, the amount reads "0.00 " followed by the SIP username.
        binding.referAmount.setText(new StringBuilder("0.00 ").append(AppUtils.getSipUsername()).toString());
        loadReferrals();
        // Right after the report request starts, the reward layout is hidden and the waiting view
        // is shown.
        binding.rewardLayout.setVisibility(View.GONE);
        binding.waitingView.setVisibility(View.VISIBLE);
        // Returns null when no default SMS app is set; in that case the package comparison in
        // onActivityResult never matches.
        defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void shareReferUrl(View view) {
        // The generate card is swapped for the progress view here; onActivityResult swaps them
        // back on any result.
        binding.generateCard.setVisibility(View.GONE);
        binding.generatingUrl.setVisibility(View.VISIBLE);
        new ReferralApi();

        ReferralAction referralAction = new ShareAction(this);
        // retriesLeft is a static counter shared by every ReferralApi task and is reset to 5
        // before each task starts.
        ReferralApi.retriesLeft = 5;
        new ReferralApi.ReferUrlTask("-1", referralAction).execute();
    }

    public final void loadReferrals() {
        new ReferralApi();
        ReferralListener referralListener = new ReferralReportListener(this);
        ReferralApi.retriesLeft = 5;
        // The detailed report is delivered to ReferralReportListener, which is bound to this
        // activity.
        new ReferralApi.DetailedReportTask(referralListener).execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The card and progress view are restored for every request code, even when data is null.
        binding.generateCard.setVisibility(View.VISIBLE);
        binding.generatingUrl.setVisibility(View.GONE);
        if (requestCode == 1001) {
            if (data != null) {
                // The chosen app decides which referral text is shared and which share type is confirmed
                String shareStrDetails;
                String integrationUrl;
                String socialNetworkStr;
                boolean hasPackageName = false;
                // An intent with no explicit component gives "", which falls to the default
                // branch.
                String packageName = data.getComponent() != null ? data.getComponent().getPackageName() : "";
                // Each of the four known packages maps to its own text, URL and label, and sets
                // hasPackageName. Any other package reuses the email text and URL under
                // "Unknown:Share" and leaves hasPackageName false, so the share is still sent but
                // never confirmed to the server.
                switch (packageName) {
                    case "com.facebook.katana": {
                        shareStrDetails = referralInfo.facebookText;
                        integrationUrl = referralInfo.facebookUrl;
                        socialNetworkStr = "FB:Share";
                        hasPackageName = true;
                        break;
                    }

                    case "com.google.android.gm": {
                        shareStrDetails = referralInfo.emailText;
                        integrationUrl = referralInfo.emailUrl;
                        socialNetworkStr = "Email:Share";
                        hasPackageName = true;
                        break;
                    }

                    case "com.twitter.android": {
                        shareStrDetails = referralInfo.twitterText;
                        integrationUrl = referralInfo.twitterUrl;
                        socialNetworkStr = "Twitter:Share";
                        hasPackageName = true;
                        break;
                    }

                    case "com.linkedin.android": {
                        shareStrDetails = referralInfo.linkedinText;
                        integrationUrl = referralInfo.linkedinUrl;
                        socialNetworkStr = "LinkedIn:Share";
                        hasPackageName = true;
                        break;
                    }

                    default: {
                        shareStrDetails = referralInfo.emailText;
                        integrationUrl = referralInfo.emailUrl;
                        socialNetworkStr = "Unknown:Share";
                    }
                }
                // This check runs after the switch, so a default SMS app overrides whatever the
                // switch picked, even one of the four known packages.
                if (packageName.equals(defaultSmsPackage)) {
                    shareStrDetails = referralInfo.smsText;
                    integrationUrl = referralInfo.smsUrl;
                    socialNetworkStr = "SMS:Share";
                    hasPackageName = true;
                }

                // A null text means referralInfo holds nothing for this channel; the user gets a
                // toast and the intent is not relaunched.
                if (shareStrDetails != null) {
                    // The stored invitation text is placed before the channel text and replaces
                    // any EXTRA_TEXT the intent already carried.
                    data.putExtra(Intent.EXTRA_TEXT, new StringBuilder(getString(R.string.invitationText)).append(shareStrDetails).toString());
                    // The chosen app is relaunched with the text, and its return arrives here as
                    // request 1002.
                    startActivityForResult(data, 1002);
                    if (hasPackageName) {
                        new ReferralApi();
                        ReferralResultCallback resultCallback = new ReferralResultCallback() {
                            @Override
                            public void onSuccess() {
                                // After a confirmed share the report is fetched again so the list
                                // includes it; a failure is ignored.
                                loadReferrals();
                            }

                            @Override
                            public void onFailure() {

                            }

                        };
                        ReferralApi.retriesLeft = 5;
                        new ReferralApi.ConfirmInviteTask(integrationUrl, socialNetworkStr, resultCallback).execute();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.referral_can_not_generate), Toast.LENGTH_LONG).show();
                }
            }
        }else if (requestCode == 1002){
            String debugMessage = "Share Activity Intent data:" + data;
            // Returning from the share app reloads the referrals, whatever the result data holds.
            loadReferrals();
        }
    }
}
