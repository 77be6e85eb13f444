/*
 * After contacts permission is granted, starts ContactManagerService with a reload request; a
 * rejection does nothing, so contacts are not reloaded.
 */
package app.signup.listeners;

import android.content.Intent;

import com.elvalio.itelmobiledialer.service.contact.ContactManagerService;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.permission.PermissionListener;

public class ContactReloadPermissionListener implements PermissionListener {
    public final PrepareDialerActivity activity;

    public ContactReloadPermissionListener(PrepareDialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // The application context ties the service intent to the app rather than to this
        // activity's lifetime.
        Intent i = new Intent(this.activity.getApplicationContext(), ContactManagerService.class);
        // The boolean extra "reload_contacts" asks the service to reload contacts.
        i.putExtra("reload_contacts", true);
        this.activity.startService(i);
    }

    @Override
    public void onPermissionRejected() {

    }
}
