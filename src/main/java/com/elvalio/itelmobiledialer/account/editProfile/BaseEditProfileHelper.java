/*
 * Opens the photo picker, starts the camera or gallery app, and turns what that app returns into a
 * profile picture update. showChangePickerDialog must run first, because it stores captureUri for
 * the camera path and starts the other app under one of two request codes. The activity then
 * passes the matching onActivityResult call back here. That method sorts the result by request
 * code and passes a non-null image URI on, while alert shows a plain message dialog.
 */
package com.elvalio.itelmobiledialer.account.editProfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import androidx.appcompat.app.AlertDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;
import com.elvalio.itelmobiledialer.util.CameraUtils;

/**
 * The edit-profile screen's shared dialogs: the alert for failures and the picker for a new
 * profile photo (camera or gallery). A picked photo goes to the screen's helper, which shows and
 * uploads it.
 */
public class BaseEditProfileHelper {
    /**
     * Request codes given to startActivityForResult; onActivityResult tells the camera result from
     * the gallery result by them, so the two values must stay different.
     */
    public static final int CAPTURE_IMAGE_REQUEST_CODE = 50;
    public static final int PICK_IMAGE_REQUEST_CODE = 52;

    public final KloudTalkEditProfileActivity activity;
    /**
     * Where the camera app writes the photo. It is set before the camera starts and read back in
     * onActivityResult, because the capture result is taken from this URI rather than from the
     * returned intent.
     */
    public Uri captureUri;

    public BaseEditProfileHelper(KloudTalkEditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message with a single OK button; the null listener means the button only closes
     * the dialog.
     */
    public void alert(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, null)
                .show();
    }

    /**
     * 0 takes a new photo with the camera app, 1 picks one from the gallery.
     */
    public void showChangePickerDialog() {
        String[] options = {activity.getString(R.string.takeNewPhoto), activity.getString(R.string.selectFromGallery)};
        new AlertDialog.Builder(activity)
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        captureUri = AppIconNotification.createMediaFileUri(CameraUtils.MediaFileType.IMAGE, activity);
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        Intent capture = new Intent("android.media.action.IMAGE_CAPTURE");
                        // resolveActivity is null when no installed app handles image capture;
                        // then an error is shown and nothing starts, although captureUri has
                        // already been replaced.
                        if (capture.resolveActivity(activity.getPackageManager()) != null) {
                            // "output" is the extra under which the capture app is told where to
                            // save the full-size photo.
                            capture.putExtra("output", captureUri);
                            activity.startActivityForResult(capture, CAPTURE_IMAGE_REQUEST_CODE);
                        } else {
                            AppLogger.showError(activity.getString(R.string.noDefaultCameraFound));
                        }
                    } else {
                        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                        pick.setType("image/*");
                        activity.startActivityForResult(Intent.createChooser(pick, activity.getString(R.string.selectFromGallery)), PICK_IMAGE_REQUEST_CODE);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns here and leaves the profile picture unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
            uri = captureUri;
        } else if (requestCode == PICK_IMAGE_REQUEST_CODE && data != null) {
            uri = data.getData();
        }
        if (uri != null) {
            activity.helper.updateProfilePicture(uri);
        }
    }
}
