package app.referral;

import android.view.View;

import com.elvalio.itelmobiledialer.referral.ReferralActivity;

/**
 * The referral screen's history request: DetailedReportTask fills the list and total itself and
 * tells this listener only of a failure, after which the (empty) reward layout shows.
 */
public final class ReferralReportListener implements ReferralListener {
    public final ReferralActivity activity;

    public ReferralReportListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.binding.waitingView.setVisibility(View.GONE);
        activity.binding.rewardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure() {
        onLoaded();
    }
}
