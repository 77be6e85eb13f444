/*
 * Retry button handler for the video permission screen. On API 23 and later, while AppUtils
 * reports any media permission for this activity as ungranted, it asks the system for those.
 * Otherwise it sets RESULT_OK, starts DialerService if the screen was opened from it, and
 * finishes.
 */
package app.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.chat.media.AppUtils;

import com.elvalio.itelmobiledialer.permissions.VideoPermissionRequestActivity;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class VideoRetryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int requestCode = 111;
        // Below API 23 permissions are granted at install, so the grant branch runs without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedMediaPermissions(activity).length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            // The media permission list is computed again for the request. The result returns to
            // the activity's permission callback under request code 111.
            ActivityCompat.requestPermissions(activity, AppUtils.getUngrantedMediaPermissions(activity), requestCode);
        } else {
            activity.setResult(Activity.RESULT_OK);
            String openedFrom = activity.openedFrom;
            // Only an openedFrom equal to DialerService's canonical name restarts the service;
            // null or any other value just finishes.
            if (openedFrom != null && openedFrom.equals(DialerService.class.getCanonicalName())) {
                Intent serviceIntent = new Intent(activity, DialerService.class);
                activity.startService(serviceIntent);
            }
            activity.finish();
        }
    }
    public VideoRetryClickListener(VideoPermissionRequestActivity activity){
        this.activity = activity;
    }
    public final VideoPermissionRequestActivity activity;
}
