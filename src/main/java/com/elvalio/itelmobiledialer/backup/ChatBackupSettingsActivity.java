/*
 * Keeps the backup settings screen in step with the Google account and Drive. onCreate reads the
 * last backup's date and size from UserSession, wires the three rows and registers for EventBus
 * events. With a cached account that holds the app-data scope, it runs SettingsLoginSuccessHandler
 * at once. signedIn and driveBackupClient decide whether "back up now" starts work or opens
 * sign-in first, and pendingBackup records the request for later. Events are moved to the UI
 * thread before BackupStatusRunnable handles them, and the listener is removed in onDestroy.
 */
package com.elvalio.itelmobiledialer.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import app.backup.drive.DriveBackupClient;
import app.event.BaseEvent;
import app.event.EventBus;
import app.event.EventListener;
import chat.backup.AutoBackupDialogOpener;
import chat.backup.BackupSettingsClickListener;
import chat.backup.BackupStatusRunnable;
import chat.backup.SettingsLoginFailureHandler;
import chat.backup.SettingsLoginSuccessHandler;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

/**
 * Chat backup settings: the Google account that holds the backup, the last backup's date
 * and size, "back up now" and the automatic backup period (daily, weekly, monthly or off, run by
 * AlarmManager through AutoBackupReceiver). Drive's answers arrive as BackUpOperationStatus events
 * and BackupStatusRunnable shows them.
 */
public class ChatBackupSettingsActivity extends AppCompatActivity implements EventListener {
    /**
     * Differs from the first-run screen's 9001; only results with this code reach the sign-in
     * handlers here.
     */
    public static final int RC_SIGN_IN = 9002;

    /**
     * Never assigned in this class. While it is null, backUpNow goes to sign-in instead of backing
     * up.
     */
    public DriveBackupClient driveBackupClient;
    public boolean signedIn;
    /**
     * Set by backUpNow and never cleared in this class, so it stays true once a backup has been
     * asked for.
     */
    public boolean pendingBackup;
    /**
     * Epoch milliseconds and bytes read from UserSession, where 0 means no backup. refreshBackupUi
     * then shows "no backup found" and an empty size.
     */
    public long lastBackupDate;
    public long lastBackupSize;
    public View statusLayout;
    public TextView statusText, autoBackupOptionText;
    public PendingIntent backupIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_backup_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.chat_backup);
        }
        statusLayout = findViewById(R.id.rl_backup_error);
        statusText = findViewById(R.id.tv_backup_error_text);
        autoBackupOptionText = findViewById(R.id.tv_auto_backup_option);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. The same request
        // code 0 and the same intent give an equal PendingIntent, so one made on a later visit can
        // cancel an alarm set on an earlier one.
        backupIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AutoBackupReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        lastBackupDate = UserSession.getLong("last_backup_date", 0L);
        lastBackupSize = UserSession.getLong("last_backup_size", 0L);

        findViewById(R.id.rl_google_drive_backup_account_view).setOnClickListener(new BackupSettingsClickListener(this));
        findViewById(R.id.rl_auto_backup).setOnClickListener(new AutoBackupDialogOpener(this));
        findViewById(R.id.rl_backup_now).setOnClickListener(v -> backUpNow());
        EventBus.getInstance().addListener(this);

        // signedIn is set before the handler runs, so anything the handler calls that reads it
        // already sees the account as signed in.
        GoogleSignInAccount account = lastAccount();
        if (account != null) {
            signedIn = true;
            new SettingsLoginSuccessHandler(this).onSuccess(account);
        }
        // Runs whether or not an account was found, so the stored date and size always show, with
        // the sign-in prompt when no account is signed in.
        refreshBackupUi();
    }

    public GoogleSignInAccount lastAccount() {
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            // A cached account without the app-data scope counts as none, which leaves signedIn
            // false and shows the sign-in prompt.
            return account != null && GoogleSignIn.hasPermissions(account, new Scope(BackupInFirstRunActivity.DRIVE_APPDATA_SCOPE)) ? account : null;
        } catch (RuntimeException e) {
            // A Play services error is treated as not signed in rather than ending the screen.
            return null;
        }
    }

    public void signIn() {
        try {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope(BackupInFirstRunActivity.DRIVE_APPDATA_SCOPE))
                    .build();
            // Unlike the first-run screen, a cached account is not reused here: this always opens
            // Google's sign-in screen.
            startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
        } catch (RuntimeException e) {
            new SettingsLoginFailureHandler(this).onFailure(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(this, account -> signedIn = true)
                    .addOnSuccessListener(new SettingsLoginSuccessHandler(this))
                    .addOnFailureListener(new SettingsLoginFailureHandler(this));
        }
    }

    /** Backs up once Drive has answered (BackupStatusRunnable starts it); signs in first if needed. */
    public void backUpNow() {
        // The request is recorded before the sign-in check, so a backup asked for while signed out
        // is still pending when sign-in ends.
        pendingBackup = true;
        // Both an account and a client are needed, so a signed-in account whose client has not
        // been made yet also goes through sign-in.
        if (!signedIn || driveBackupClient == null) {
            signIn();
            return;
        }
        startPendingBackup();
    }

    public void startPendingBackup() {
        ((TextView) findViewById(R.id.tv_backup_now)).setText(R.string.backing_up);
        findViewById(R.id.progressbar_backup).setVisibility(View.VISIBLE);
        findViewById(R.id.backup_now_arrow).setVisibility(View.GONE);
        // The row is switched to "backing up" before the check, and nothing in this class switches
        // it back.
        driveBackupClient.checkBackupExists();
    }

    public void disableAutoBackup() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // getSystemService may return null, in which case the cancel is skipped. Cancelling an
        // alarm that was never set does nothing.
        if (alarmManager != null) {
            alarmManager.cancel(backupIntent);
        }
    }

    public void refreshBackupUi() {
        // The stored email is shown only while signedIn is true, so an address left in the session
        // is hidden when no account is signed in. An empty address also falls back to the prompt.
        String email = UserSession.getString("GOOGLE_ACCOUNT_EMAIL_ADDRESS", "");
        ((TextView) findViewById(R.id.tv_google_drive_email)).setText(signedIn && !TextUtils.isEmpty(email) ? email : getString(R.string.sign_in_to_google));
        ((TextView) findViewById(R.id.tv_last_backupdate)).setText(lastBackupDate > 0
                ? DateFormat.getDateFormat(this).format(lastBackupDate) + " " + DateFormat.getTimeFormat(this).format(lastBackupDate)
                : getString(R.string.no_backup_found));
        ((TextView) findViewById(R.id.tv_backup_size)).setText(lastBackupSize > 0 ? Formatter.formatFileSize(this, lastBackupSize) : "");
        String[] options = getResources().getStringArray(R.array.auto_backup_options);
        // Position 3 is the default and also replaces any stored value outside the array, so a
        // stored -1 shows entry 3.
        int position = DialerPreferences.getInt("AUTO_BACKUP_SELECTION_POSITION", 3);
        autoBackupOptionText.setText(options[position < 0 || position >= options.length ? 3 : position]);
    }

    @Override
    public boolean onEvent(DialerEvent dialerEvent, BaseEvent baseEvent) {
        // runOnUiThread runs the handling at once when called on the UI thread and posts it
        // otherwise, so BackupStatusRunnable can touch views either way.
        runOnUiThread(new BackupStatusRunnable(this, dialerEvent, baseEvent));
        return false;
    }

    @Override
    public void onDestroy() {
        // The listener is taken out of the bus's list directly. Without this, the bus would keep a
        // reference to the destroyed activity and go on calling it.
        EventBus.getInstance().listeners.remove(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
