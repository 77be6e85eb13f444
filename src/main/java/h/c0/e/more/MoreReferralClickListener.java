/*
 * Opens ReferralActivity from the More screen when its item is clicked.
 */
package h.c0.e.more;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.referral.ReferralActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MoreReferralClickListener implements View.OnClickListener {

    public final MoreFragment fragment;

    public MoreReferralClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int defaultValue = MoreFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached to
        // an activity.
        fragment.startActivity(new Intent(fragment.getContext(), ReferralActivity.class));
    }
}
