package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import app.permission.PermissionListener;

/**
 * The storage permission's answer for a profile picture from the gallery: granted opens the
 * gallery; refused leaves the picture as it is.
 */
public final class StartupPermissionGrantedAction implements PermissionListener {
    public final ProfileInfoUpdateActivity activity;

    public StartupPermissionGrantedAction(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.openGallery();
    }

    @Override
    public void onPermissionRejected() {
    }
}
