/*
 * Reports a failed profile picture upload with a long toast on the callback's activity.
 */
package app.signup.listeners;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity.PictureUploadCallback;

public final class ProfilePicUploadErrorToast
implements Runnable {
    public final PictureUploadCallback owner;

    public ProfilePicUploadErrorToast(PictureUploadCallback pictureUploadCallback) {
        this.owner = pictureUploadCallback;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.activity, R.string.cannot_upload_profile_pic, Toast.LENGTH_LONG).show();
    }
}
