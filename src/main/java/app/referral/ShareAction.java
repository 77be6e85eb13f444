package app.referral;

import android.view.View;
import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.referral.ReferralActivity;

/**
 * The referral screen's share request: on failure the generate card comes back with a toast; the
 * links it asked for are shared from ReferralBranchCallback.
 */
public final class ShareAction implements ReferralAction {
    public final ReferralActivity activity;

    public ShareAction(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.binding.generateCard.setVisibility(View.VISIBLE);
        activity.binding.generatingUrl.setVisibility(View.GONE);
        Toast.makeText(activity, activity.getString(R.string.referral_can_not_generate), Toast.LENGTH_LONG).show();
    }
}
