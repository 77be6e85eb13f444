/*
 * Runs when the backup alarm fires. It takes the last Google account signed in on the device,
 * builds a Drive client authorised by OAuth2 for the app-data scope alone, and hands that client
 * to BackupManager to start a backup. Nothing is kept between broadcasts: each one builds its
 * credential and client anew.
 */
package com.elvalio.itelmobiledialer.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.kloudtalk.app.R;

import java.util.Collections;

import app.backup.drive.BackupManager;
import app.backup.drive.DriveBackupClient;
import h.c0.e.contacts.UserSession;

/**
 * The automatic chat backup that ChatBackupSettingsActivity schedules with AlarmManager: with the
 * Google account still signed in, backs the chats up to its Drive; without one it does nothing.
 */
public class AutoBackupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Both the sign-in record and the Android account inside it are needed, because the
        // credential below selects that account. A sign-in record without an account also stops
        // here.
        if (account == null || account.getAccount() == null) {
            return;
        }
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                Collections.singleton(BackupInFirstRunActivity.DRIVE_APPDATA_SCOPE));
        credential.setSelectedAccount(account.getAccount());
        // The root URL is asked of UserSession under the two keys given, with
        // Drive.DEFAULT_ROOT_URL passed as the default. The application name is the app's own
        // label.
        Drive drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                .setRootUrl(UserSession.getServiceUrl("drive_server", "drive.server", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(context.getString(R.string.app_name))
                .build();
        // onReceive returns as soon as startBackup returns, and the receiver keeps no reference to
        // the manager or the client.
        new BackupManager(new DriveBackupClient(drive)).startBackup();
    }
}
