/*
 * After a successful Google sign-in on the backup settings screen, saves the account email and
 * builds a Drive client limited to the app data scope. It then checks for an existing backup,
 * refreshes the screen and starts any backup that was waiting for sign-in.
 */
package chat.backup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;

import app.backup.drive.DriveBackupClient;
import h.c0.e.contacts.UserSession;

import java.util.Collection;
import java.util.Collections;

public final class SettingsLoginSuccessHandler implements OnSuccessListener {
    public final ChatBackupSettingsActivity activity;

    public SettingsLoginSuccessHandler(ChatBackupSettingsActivity chatBackupSettingsActivity) {
        this.activity = chatBackupSettingsActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        ChatBackupSettingsActivity chatBackupSettingsActivity = this.activity;
        Collection singleton = Collections.singleton("https://www.googleapis.com/auth/drive.appdata");
        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) obj;
        UserSession.putString("GOOGLE_ACCOUNT_EMAIL_ADDRESS", googleSignInAccount.getEmail());
        GoogleAccountCredential usingOAuth2 = GoogleAccountCredential.usingOAuth2(chatBackupSettingsActivity, singleton);
        usingOAuth2.setSelectedAccount(googleSignInAccount.getAccount());
        // Built the same way as in LoginSuccessHandler, with the root URL from
        // UserSession.getServiceUrl and Drive.DEFAULT_ROOT_URL as the default. It is stored in
        // driveBackupClient, which BackupStatusRunnable passes to BackupManager.
        chatBackupSettingsActivity.driveBackupClient = new DriveBackupClient(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), usingOAuth2).setRootUrl(UserSession.getServiceUrl("drive_server", "drive.server", Drive.DEFAULT_ROOT_URL)).setApplicationName(chatBackupSettingsActivity.getString(R.string.app_name)).build());
        chatBackupSettingsActivity.driveBackupClient.checkBackupExists();
        chatBackupSettingsActivity.refreshBackupUi();
        // A backup requested before sign-in finished is started here, once a client exists to run
        // it.
        if (chatBackupSettingsActivity.pendingBackup) {
            chatBackupSettingsActivity.startPendingBackup();
        }
    }
}
