/*
 * On click, places a call through AppIconNotification.placeCall when phone permission is already
 * granted. Otherwise it requests the permission with an AppIconPermissionListener that places the
 * call once granted. The dialog is dismissed right away either way.
 */
package app.dialer.ui;

import android.app.Dialog;
import android.view.View;

import app.permission.PhonePermissionRequester;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.itelmobiledialer.util.AppIconNotification$b;

public final class AppIconClickListener implements View.OnClickListener {
    public final CallOptionCallback holder;
    public final Dialog dialog;

    public AppIconClickListener(CallOptionCallback holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // holder must be an AppIconNotification$b, or this cast throws ClassCastException.
        AppIconNotification$b callback = (AppIconNotification$b) holder;
        if (PhonePermissionRequester.getInstance(callback.val$a).isGranted()) {
            AppIconNotification.placeCall(callback.val$b);
        }
        else {
            PhonePermissionRequester.getInstance(callback.val$a).requestPermission(callback.val$a, new AppIconPermissionListener(callback));
        }
        dialog.dismiss();
    }
}
