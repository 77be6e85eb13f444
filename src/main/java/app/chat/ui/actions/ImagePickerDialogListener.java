/*
 * Acts on the avatar chooser. Position 0 opens the camera and position 1 opens the gallery; any
 * other position does nothing. On Android 6.0 and later, missing runtime permissions are requested
 * instead of launching. Results return to the activity under the request codes used here.
 */
package app.chat.ui.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.CameraUtils;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.media.AppUtils;

import java.io.File;

public final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    public final GroupChatCreationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            if (which == 1) {
                // Gallery path: missing permissions are requested with code 1, and the picker does
                // not open on that tap. Once the permissions are granted, a GET_CONTENT chooser
                // for any image type starts with result code 52.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getMissingGalleryPermissions(activity).length > 0) {
                    Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
                    ActivityCompat.requestPermissions(activity, AppUtils.getMissingGalleryPermissions(activity), 1);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 52);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getMissingCameraPermissions(activity).length > 0) {
            // Camera path: missing permissions are requested with code 4, and the camera does not
            // open on that tap.
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            ActivityCompat.requestPermissions(activity, AppUtils.getMissingCameraPermissions(activity), 4);
        } else {
            // A new image file is created and exposed through the app's .provider FileProvider
            // authority, and that content URI is passed to the camera app as its output target
            // with result code 50.
            File file = new File(AppIconNotification.getOutputMediaFileUri(CameraUtils.MediaFileType.IMAGE, activity).getPath());
            activity.imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.putExtra("output", activity.imageUri);
                activity.startActivityForResult(intent, 50);
            } else {
                AppLogger.show(activity.getString(R.string.noDefaultCameraFound));
            }
            // After the launch attempt, imageUri is replaced by the plain file URI of the same
            // file, so later reads of the field see that form. This happens even when no camera
            // app was found.
            activity.imageUri = Uri.fromFile(file);
        }
    }

    public ImagePickerDialogListener(GroupChatCreationActivity activity) {
        this.activity = activity;
    }
}
