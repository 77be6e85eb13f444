/*
 * Finishes the permission request started by AppIconClickListener. A grant places the call with
 * the holder's val$b, the same argument the click listener uses, and a rejection shows the
 * call_permission_msg text as an alert.
 */
package app.dialer.ui;

import app.chat.message.util.ChatMessageUtils;
import app.permission.PermissionListener;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppIconNotification$b;
import com.elvalio.itelmobiledialer.util.AppLogger;

public class AppIconPermissionListener implements PermissionListener {
    public final AppIconNotification$b holder;

    public AppIconPermissionListener(AppIconNotification$b holder) {
        this.holder = holder;

    }

    @Override
    public void onPermissionGranted() {
        AppIconNotification.placeCall(holder.val$b);
    }

    @Override
    public void onPermissionRejected() {

        AppLogger.showAlert(ChatMessageUtils.getResourceString( R.string.call_permission_msg), true);
    }

}
