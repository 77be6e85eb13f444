/*
 * Acts on the group photo dialog choice by index: 0 takes a picture with the camera, 1 picks an
 * image through GET_CONTENT, and 2 opens the current group image in ImagePreviewActivity. Any
 * other index does nothing. On Android M and later, camera and gallery first check their
 * permissions and request any missing ones instead of starting. Results return to
 * GroupDetailsActivity with request code 50 for the camera and 52 for the picker; the permission
 * requests use codes 4 and 1.
 */
package chat.group.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.CameraUtils;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.media.AppUtils;
import app.imagecache.ImageCache;

import java.io.File;

public final class PhotoOptionsListener implements DialogInterface.OnClickListener {
    public final GroupDetailsActivity activity;

    public PhotoOptionsListener(GroupDetailsActivity groupDetailsActivity) {
        this.activity = groupDetailsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        GroupDetailsActivity groupDetailsActivity;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // A null groupImagePath, or a failure to start the preview, is caught and
                    // logged, so the choice then does nothing.
                    try {
                        File file = new File(ImageCache.getMediaDirectory(), this.activity.group.groupImagePath);
                        intent = new Intent(this.activity, ImagePreviewActivity.class);
                        intent.putExtra("FILE_PATH", file.getAbsolutePath());
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Robin", "Exception in opening image file");
                    }
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppUtils.getMissingGalleryPermissions(this.activity).length <= 0) {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The chooser lets the user pick any image app; the result returns with request
                // code 52.
                this.activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 52);
            } else {
                Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
                ActivityCompat.requestPermissions(this.activity, AppUtils.getMissingGalleryPermissions(this.activity), 1);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppUtils.getMissingCameraPermissions(this.activity).length <= 0) {
            groupDetailsActivity = this.activity;
            // The capture URI is kept on the activity so the result handler can find the photo the
            // camera writes there.
            groupDetailsActivity.captureUri = AppIconNotification.createMediaFileUri(CameraUtils.MediaFileType.IMAGE, groupDetailsActivity);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
            // resolveActivity returns null when no app handles IMAGE_CAPTURE; in that case an
            // error is shown instead of letting startActivityForResult throw.
            if (intent2.resolveActivity(this.activity.getPackageManager()) != null) {
                // The output extra tells the camera app where to save the full-size picture.
                intent2.putExtra("output", this.activity.captureUri);
                this.activity.startActivityForResult(intent2, 50);
            } else {
                AppLogger.showError(this.activity.getString(R.string.noDefaultCameraFound));
            }
        } else {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            ActivityCompat.requestPermissions(this.activity, AppUtils.getMissingCameraPermissions(this.activity), 4);
        }
    }
}
