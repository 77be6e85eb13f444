package app.signup.listeners;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

import app.permission.PermissionListener;

/**
 * The camera permission's answer for a new profile picture: granted opens the camera app,
 * refused says the camera cannot be opened.
 */
public final class StartupPermissionRejectedAction implements PermissionListener {
    public final ProfileInfoUpdateActivity activity;

    public StartupPermissionRejectedAction(ProfileInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.openCamera();
    }

    @Override
    public void onPermissionRejected() {
        Toast.makeText(activity, R.string.cannotOpenCameraWithoutPermission, Toast.LENGTH_LONG).show();
    }
}
