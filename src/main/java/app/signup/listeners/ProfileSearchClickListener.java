/*
 * Opens the advanced search screen from the profile screen when the bound view is tapped.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.contact.advancedsearch.AdvancedSearchAndUpdateDesignationActivity;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public final class ProfileSearchClickListener
implements View.OnClickListener {
    public final ProfileInfoUpdateActivity activity;

    public ProfileSearchClickListener(ProfileInfoUpdateActivity profileInfoUpdateActivity) {
        this.activity = profileInfoUpdateActivity;
    }

    @Override
    public final void onClick(View view) {
        // The click ignores which view fired it.
        AdvancedSearchAndUpdateDesignationActivity.start(activity, true);
    }
}
