/*
 * Handles the one-time restore choice. onCreate wires the restore and skip buttons and starts
 * sign-in at once. A cached account that already holds the Drive app-data scope goes straight to
 * LoginSuccessHandler; otherwise Google's sign-in screen answers through onActivityResult,
 * reaching that handler or LoginFailureHandler. driveBackup and restoreHelper are never assigned
 * in this class, and restore treats either being null as no backup. Every path ends in
 * goToPrepareDialer, which passes on whether a restore succeeded and closes this screen.
 */
package com.elvalio.itelmobiledialer.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Tasks;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.backup.drive.BackupManager;
import app.backup.drive.DriveBackupClient;
import app.backup.drive.DriveFileInfo;
import app.backup.drive.ReadBackupFileTask;
import app.backup.drive.RestoreFailureListener;
import app.backup.drive.RestoreSuccessListener;
import chat.backup.LoginFailureHandler;
import chat.backup.LoginSuccessHandler;

/**
 * Offered once after sign-up or sign-in: signs in to Google, looks for the chat backup in
 * the app's Drive folder and shows its date and size; "restore" brings the chats back, "skip" (or
 * no backup, or a failed sign-in or search) goes on to the dialer's preparation.
 */
public class BackupInFirstRunActivity extends AppCompatActivity {
    /**
     * Request code for the sign-in screen; only results carrying it are passed on to the sign-in
     * handlers.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Scope of Drive's hidden app-data folder. The receiver and the settings screen reuse this
     * constant, so a change here changes what all three ask for and check.
     */
    public static final String DRIVE_APPDATA_SCOPE = "https://www.googleapis.com/auth/drive.appdata";

    public DriveBackupClient driveBackup;
    public DriveFileInfo restoreHelper;
    public TextView statusText, backupDateView, backupSizeView;
    /**
     * Set only after a successful read in restore. goToPrepareDialer sends it on, so the skip and
     * failure paths send false.
     */
    public boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_in_first_run);
        statusText = findViewById(R.id.backup_status);
        backupDateView = findViewById(R.id.tv_backup_date);
        backupSizeView = findViewById(R.id.tv_backup_size);
        findViewById(R.id.btnRestore).setOnClickListener(v -> restore());
        findViewById(R.id.btnSkip).setOnClickListener(v -> goToPrepareDialer());
        // Sign-in starts on every creation, including a re-creation after a configuration change.
        signIn();
    }

    public void signIn() {
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            // A cached account counts only if it already granted the app-data scope. One signed in
            // without it goes through the sign-in screen again to be asked for the scope.
            if (account != null && GoogleSignIn.hasPermissions(account, new Scope(DRIVE_APPDATA_SCOPE))) {
                // The handler is called directly with the cached account, so no activity result
                // arrives in this case.
                new LoginSuccessHandler(this).onSuccess(account);
                return;
            }
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope(DRIVE_APPDATA_SCOPE))
                    .build();
            GoogleSignInClient client = GoogleSignIn.getClient(this, options);
            startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
        } catch (RuntimeException e) {
            // Any RuntimeException from the Play services calls above goes to the same failure
            // handler that a failed sign-in result reaches.
            new LoginFailureHandler(this).onFailure(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed sign-in completes this task with an exception, so each outcome
            // reaches exactly one of the two handlers.
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(new LoginSuccessHandler(this))
                    .addOnFailureListener(new LoginFailureHandler(this));
        }
    }

    /** Reads the backup from Drive and writes its chats into the database, then goes on. */
    public void restore() {
        // Without a client, without backup info, or when the info says no backup exists, restore
        // behaves like skip.
        if (driveBackup == null || restoreHelper == null || !restoreHelper.exists) {
            goToPrepareDialer();
            return;
        }
        findViewById(R.id.progressBarWaiting).setVisibility(View.VISIBLE);
        BackupManager manager = new BackupManager(driveBackup);
        // The read runs on the client's executor, off the main thread. Each outcome gets two
        // listeners: BackupManager's own handler, which is not tied to this activity, and this
        // activity's, which is dropped if the activity stops before the read ends.
        Tasks.call(driveBackup.executor, new ReadBackupFileTask(driveBackup, restoreHelper.id))
                .addOnSuccessListener(new RestoreSuccessListener(manager))
                .addOnSuccessListener(this, result -> {
                    restored = true;
                    goToPrepareDialer();
                })
                .addOnFailureListener(new RestoreFailureListener(manager))
                .addOnFailureListener(this, e -> {
                    Toast.makeText(this, R.string.chat_restore_from_google_drive_failed, Toast.LENGTH_LONG).show();
                    goToPrepareDialer();
                });
    }

    public void goToPrepareDialer() {
        Intent intent = new Intent(this, PrepareDialerActivity.class);
        intent.putExtra("KEY_IS_BACK_UP_RESTORED", restored);
        // CLEAR_TOP removes any activities above an existing PrepareDialerActivity in the task,
        // and finish then closes this screen whichever path called it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
