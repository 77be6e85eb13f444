/*
 * When tapped on Android 6.0 or later, requests any missing location permissions with request code
 * 2, so the activity's permission callback can tell this request apart. With every permission
 * granted, or on older versions, the tap does nothing.
 */
package app.chat.ui.actions;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.elvalio.itelmobiledialer.ims.LocationSendActivity;

import app.chat.media.AppUtils;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final LocationSendActivity activity;

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppUtils.getMissingLocationPermissions(activity).length > 0) {
            Log.i("StartupPermissions", "Required permissions not granted. Requesting permissions.");
            activity.requestPermissions(AppUtils.getMissingLocationPermissions(activity), 2);
        }
    }

    public LocationPermissionClickListener(LocationSendActivity activity) {
        this.activity = activity;
    }
}
