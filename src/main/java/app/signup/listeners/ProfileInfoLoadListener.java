/*
 * Fills the profile screen once profile info has loaded, then starts the profile image download. A
 * null exception means success. Otherwise the fields keep their old values but the screen is still
 * refreshed.
 */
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

    @Override
    public final void onException(Exception exception) {
        // The spinner is hidden first so it goes away on both success and failure.
        activity.hideProgress();
        if (exception == null) {
            activity.setFieldText(activity.nameField, UserSession.getName());
            activity.setFieldText(activity.nidField, UserSession.getNid());
            // A missing nationality is written as an empty string.
            activity.setFieldText(activity.nationalityField, UserSession.getString("nationality", ""));
            TextView textView = activity.nameTextView;
            String text = UserSession.getDisplayName();
            // Unlike setFieldText, the text views may be absent from the layout, so each is
            // checked.
            if (textView != null) {
                textView.setText(text);
            }
            textView = activity.phoneTextView;
            text = UserSession.getPhoneNumber();
            if (textView != null) {
                textView.setText(text);
            }
        }
        activity.refreshViews();
        // The image download runs after every load attempt, including failed ones.
        ProfileInfoHelper.sendFileRequest(activity, "downloadImage", null, new ProfileDownloadCallback(activity));
    }
}
