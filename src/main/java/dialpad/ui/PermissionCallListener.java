/*
 * Completes a call that waited for permission. Once permission is granted, the number captured at
 * construction is dialed through AppIconNotification.placeCall. If it is refused, the
 * call_permission_msg string is logged with the flag true instead.
 */
package dialpad.ui;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.permission.PermissionListener;

/**
 * Listener for permission request result.
 * It can listen to call permission result.
 */
public class PermissionCallListener implements PermissionListener {

    public final DialPadFragment fragment;
    public final String number;

    public PermissionCallListener(DialPadFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void onPermissionGranted() {
        AppIconNotification.placeCall(number);
    }

    @Override
    public void onPermissionRejected() {
        AppLogger.logMessage(fragment.getString(R.string.call_permission_msg), true);
    }
}
