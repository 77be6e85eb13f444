/*
 * On click, it sets the activity's saveRequested flag and then runs validateAndSave. The flag is
 * therefore already true while validation and saving run.
 */
package app.signup.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public class ProfileInfoSaveClickListener implements View.OnClickListener {
    public final ProfileInfoUpdateActivity activity;

    public ProfileInfoSaveClickListener(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveRequested = true;
        activity.validateAndSave();
    }
}
