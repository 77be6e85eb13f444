/*
 * Opens KloudTalkEditProfileActivity from the More screen when its item is clicked.
 */
package h.c0.e.more;

import android.view.View;

import com.elvalio.itelmobiledialer.account.editProfile.KloudTalkEditProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MoreEditProfileClickListener implements View.OnClickListener {

    public final MoreFragment fragment;

    public MoreEditProfileClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int defaultValue = MoreFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // after detachment fails instead of being ignored.
        fragment.requireContext().startActivity(new android.content.Intent(fragment.requireContext(), KloudTalkEditProfileActivity.class));
    }
}
