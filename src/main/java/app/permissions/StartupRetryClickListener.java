/*
 * Retry button handler for the startup permissions screen. On API 23 and later, while any startup
 * permission from AppUtils is still ungranted, it asks the system for the missing ones. Otherwise
 * it reports RESULT_OK, starts DialerService if the screen was opened from that service, and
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

import com.elvalio.itelmobiledialer.permissions.StartupPermissionsActivity;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class StartupRetryClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int requestCode = 111;
        // Below API 23 permissions are granted at install, so the check is skipped and the grant
        // branch runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getUngrantedStartupPermissions().length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            // The ungranted list is fetched again here, so the request reflects the state at this
            // moment. The outcome comes back to the activity's permission result callback with
            // request code 111.
            ActivityCompat.requestPermissions(activity, AppUtils.getUngrantedStartupPermissions(), requestCode);
        } else {
            activity.setResult(Activity.RESULT_OK);
            String openedFrom = activity.openedFrom;
            // openedFrom is compared with the service's canonical class name; a null or any other
            // value skips starting the service.
            if (openedFrom != null && openedFrom.equals(DialerService.class.getCanonicalName())) {
                Intent serviceIntent = new Intent(activity, DialerService.class);
                activity.startService(serviceIntent);
            }
            activity.finish();
        }
    }
    public StartupRetryClickListener(StartupPermissionsActivity activity){
        this.activity = activity;
    }
    public final StartupPermissionsActivity activity;
}
