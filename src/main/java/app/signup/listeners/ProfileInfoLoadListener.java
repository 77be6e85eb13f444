package app.signup.listeners;

import android.widget.TextView;

import h.c0.e.contacts.UserSession;
import app.transfer.callbacks.ErrorListener;
import app.transfer.callbacks.ProfileInfoHelper;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public final class ProfileInfoLoadListener
implements ErrorListener {
    public final ProfileInfoUpdateActivity activity;

    public ProfileInfoLoadListener(ProfileInfoUpdateActivity profileInfoUpdateActivity) {
        this.activity = profileInfoUpdateActivity;
    }

    /**
     * A null exception means the profile load succeeded. The progress indicator is hidden either
     * way.
     */
    @Override
    public final void onException(Exception exception) {
        ProfileInfoUpdateActivity profileInfoUpdateActivity = this.activity;
        profileInfoUpdateActivity.hideProgress();
        // Fields are filled from UserSession only on success. On failure they keep their current
        // text.
        if (exception == null) {
            profileInfoUpdateActivity.setFieldText(profileInfoUpdateActivity.nameField, UserSession.getName());
            profileInfoUpdateActivity.setFieldText(profileInfoUpdateActivity.nidField, UserSession.getNid());
            profileInfoUpdateActivity.setFieldText(profileInfoUpdateActivity.nationalityField, UserSession.getString("nationality", ""));
            TextView textView = profileInfoUpdateActivity.nameTextView;
            String text = UserSession.getDisplayName();
            // These text views may be absent, so each one is checked before use.
            if (textView != null) {
                textView.setText(text);
            }
            textView = profileInfoUpdateActivity.phoneTextView;
            text = UserSession.getPhoneNumber();
            if (textView != null) {
                textView.setText(text);
            }
        }
        // refreshViews and the image download run whether or not the load failed.
        profileInfoUpdateActivity.refreshViews();
        ProfileInfoHelper.sendFileRequest(profileInfoUpdateActivity, "downloadImage", null, new ProfileDownloadCallback(profileInfoUpdateActivity));
    }
}
