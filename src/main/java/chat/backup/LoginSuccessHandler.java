/*
 * After a successful Google sign-in during first-run setup, saves the account email and builds a
 * Drive client for the signed-in account. It then starts a background search for an existing
 * backup. The search result reaches DriveSearchSuccessHandler and DriveSearchFailureHandler, which
 * share the progress spinner shown here.
 */
package chat.backup;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.karumi.dexter.R;
import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;

import app.backup.drive.DriveBackupClient;
import app.backup.drive.FetchBackupInfoTask;
import h.c0.e.contacts.UserSession;

import java.util.Collection;
import java.util.Collections;

public final class LoginSuccessHandler implements OnSuccessListener {
    public final BackupInFirstRunActivity activity;

    public LoginSuccessHandler(BackupInFirstRunActivity backupInFirstRunActivity) {
        this.activity = backupInFirstRunActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        BackupInFirstRunActivity backupInFirstRunActivity = this.activity;
        // The drive.appdata scope limits access to the app's own hidden data folder in Drive.
        Collection singleton = Collections.singleton("https://www.googleapis.com/auth/drive.appdata");
        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) obj;
        UserSession.putString("GOOGLE_ACCOUNT_EMAIL_ADDRESS", googleSignInAccount.getEmail());
        GoogleAccountCredential usingOAuth2 = GoogleAccountCredential.usingOAuth2(backupInFirstRunActivity, singleton);
        usingOAuth2.setSelectedAccount(googleSignInAccount.getAccount());
        // The root URL comes from UserSession.getServiceUrl, with Drive.DEFAULT_ROOT_URL passed as
        // the default. The client is stored on the activity for the later restore steps.
        backupInFirstRunActivity.driveBackup = new DriveBackupClient(new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), usingOAuth2).setRootUrl(UserSession.getServiceUrl("drive_server", "drive.server", Drive.DEFAULT_ROOT_URL)).setApplicationName(backupInFirstRunActivity.getString(R.string.app_name)).build());
        View findViewById = backupInFirstRunActivity.findViewById(com.kloudtalk.app.R.id.progressBarWaiting);
        findViewById.setVisibility(View.VISIBLE);
        DriveBackupClient driveBackup = backupInFirstRunActivity.driveBackup;
        // Tasks.call runs FetchBackupInfoTask on the client's executor, so the network search
        // stays off the main thread.
        Task task = com.google.android.gms.tasks.Tasks.call(driveBackup.executor, new FetchBackupInfoTask(driveBackup));
        // Both listeners run on the main thread because they change views. The complete listener
        // fires on failure too, but returns early there.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new DriveSearchSuccessHandler(backupInFirstRunActivity, findViewById));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new DriveSearchFailureHandler(backupInFirstRunActivity, findViewById));
    }
}
