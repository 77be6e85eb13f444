/*
 * Opens the account privacy screen through the fragment's openActivity helper when a view is
 * clicked.
 */
package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.AccountPrivacyActivity;
import com.elvalio.itelmobiledialer.account.BaseSettingsFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyClickListener implements View.OnClickListener {
    public final BaseSettingsFragment fragment;

    public PrivacyClickListener(BaseSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseSettingsFragment.Companion companion = BaseSettingsFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The target is passed as a class object, so starting the activity is left to the
        // fragment's openActivity.
        fragment.openActivity(AccountPrivacyActivity.class);
    }
}
