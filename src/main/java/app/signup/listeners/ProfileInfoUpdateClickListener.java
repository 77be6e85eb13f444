/*
 * On click, it updates the profile through the activity and then calls the activity's static
 * onSaveClicked with the same view. The update always runs before the save handler.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public class ProfileInfoUpdateClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateActivity activity;

    public ProfileInfoUpdateClickListener(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = ProfileInfoUpdateActivity.defaultState;
        activity.updateProfile();
        ProfileInfoUpdateActivity.onSaveClicked(activity, view);
    }
}
