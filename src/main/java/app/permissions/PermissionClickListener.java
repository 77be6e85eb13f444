/*
 * Starts the permission flow from the details screen. Contacts are asked for first, and the camera
 * (then the microphone, through CameraPermissionCallback) is asked only once contacts are already
 * granted.
 */
package app.permissions;

import android.view.View;

import app.permission.CameraPermissionRequester;
import app.permission.ContactsPermissionRequester;

import com.elvalio.itelmobiledialer.permissions.ShowingPermissionDetailsActivity;

public final class PermissionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {

        // When contacts are missing, ShowingPermissionCallback rebuilds the screen on grant, so
        // the next click takes the camera branch.
        if(ContactsPermissionRequester.getInstance(activity).isGranted()) {
            CameraPermissionRequester.getInstance(activity).requestPermission(activity, new CameraPermissionCallback(activity));
        }else {
            ContactsPermissionRequester.getInstance(activity).requestPermission(activity, new ShowingPermissionCallback(activity));
        }
    }
    public PermissionClickListener(ShowingPermissionDetailsActivity activity){
        this.activity = activity;
    }
    public final ShowingPermissionDetailsActivity activity;
}
