/*
 * Handles a choice from the startup permission dialog. Item 0 leads to the general permission set
 * or the camera requester; item 1 leads to storage. Any other index does nothing.
 */
package app.signup.listeners;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import app.chat.media.AppUtils;
import app.permission.CameraPermissionRequester;
import app.permission.StoragePermissionRequester;
import com.elvalio.itelmobiledialer.signup.ProfileInfoUpdateActivity;

public final class ProfileStartupPermissionListener implements DialogInterface.OnClickListener {
    public final ProfileInfoUpdateActivity owner;

    public ProfileStartupPermissionListener(ProfileInfoUpdateActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // A list dialog passes the chosen row here, while button presses pass negative constants
        // that fall through both branches.
        if (n != 0) {
            if (n == 1) {
                // Runtime permissions exist only from Android M; below it, or once all are
                // granted, the requester path runs instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedStoragePermissions(owner).length > 0) {
                    Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
                    // Request code 1 comes back in the activity's onRequestPermissionsResult and
                    // identifies the storage request.
                    ActivityCompat.requestPermissions(owner, AppUtils.getUngrantedStoragePermissions(owner), 1);
                } else {
                    StoragePermissionRequester.getInstance(owner).requestPermission(owner, new StartupPermissionGrantedAction(owner));
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedPermissions(owner).length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            // Request code 4 marks this broader request in the activity's result callback.
            ActivityCompat.requestPermissions(owner, AppUtils.getUngrantedPermissions(owner), 4);
        } else {
            CameraPermissionRequester.getInstance(owner).requestPermission(owner, new StartupPermissionRejectedAction(owner));
        }
    }
}
