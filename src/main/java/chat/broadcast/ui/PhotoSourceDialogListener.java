/*
 * Handles the choice from the photo source dialog: index 0 takes a new photo with the camera and
 * index 1 picks an image from the gallery; any other index does nothing. On Android M and later it
 * first checks for ungranted permissions and, if any, requests them instead of starting anything.
 * Results come back to the activity's onActivityResult with request code 50 for the camera and 52
 * for the gallery.
 */
package chat.broadcast.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.broadCastChat.BroadCastChatCreationActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.CameraUtils;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.media.AppUtils;

import java.io.File;

public final class PhotoSourceDialogListener implements DialogInterface.OnClickListener
{
    public final BroadCastChatCreationActivity activity;

    public PhotoSourceDialogListener(BroadCastChatCreationActivity activity)
    {
        this.activity = activity;
    }

    // which: 0 = take a new photo, 1 = select from gallery
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which != 0)
        {
            if (which == 1)
            {
                // The permission check only runs on API 23 and up; on older versions the gallery
                // picker starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedStoragePermissions(activity).length > 0)
                {
                    Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
                    // Storage permissions are requested with code 1; nothing else is started on
                    // this tap, so the activity's permission result handler sees that code.
                    ActivityCompat.requestPermissions(activity, AppUtils.getUngrantedStoragePermissions(activity), 1);
                }
                else
                {

                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    // The chooser lets the user pick any app that can return an image; the result
                    // is delivered with request code 52.
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 52);
                }
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedPermissions(activity).length > 0)
        {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            // Camera-path permissions are requested with code 4, separate from the gallery's code
            // 1, so the two requests can be told apart in the permission result.
            ActivityCompat.requestPermissions(activity, AppUtils.getUngrantedPermissions(activity), 4);
        }
        else
        {
            // A new output media file is created for the capture, and its path is wrapped in a
            // File for FileProvider.
            File imageFile = new File(AppIconNotification.createOutputMediaFile(CameraUtils.MediaFileType.IMAGE, activity).getPath());
            // The camera app gets a content Uri from the package's ".provider" FileProvider
            // authority rather than a raw file path.
            activity.pendingImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", imageFile);
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // resolveActivity returns null when no app handles IMAGE_CAPTURE; then a message is
            // shown and no activity is started.
            if (captureIntent.resolveActivity(activity.getPackageManager()) != null)
            {
                // "output" is the extra key camera apps read as the location to write the
                // full-size image.
                captureIntent.putExtra("output", activity.pendingImageUri);
                activity.startActivityForResult(captureIntent, 50);
            }
            else
            {
                AppLogger.showMessage(activity.getString(R.string.noDefaultCameraFound));
            }
            // Whether or not the camera started, pendingImageUri ends up as a file Uri of the same
            // image file, not the provider Uri handed to the camera.
            activity.pendingImageUri = Uri.fromFile(imageFile);
        }
    }
}
