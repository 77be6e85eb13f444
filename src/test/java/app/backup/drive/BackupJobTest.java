package app.backup.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.PlayServices;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import server.DriveService;

/**
 * Settings, "Chat backup": choosing the daily backup signs in to Google (the account chooser is
 * the host's) and its alarm finds or creates the user's file in the Drive app folder (the stand-in's) and
 * uploads the chats coded with the user's key; reopened, the screen keeps the account, and "Back up now"
 * updates the file and shows the backup's size and date.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {
    static final String GOOGLE_ACCOUNT = "ann.kloud@gmail.com";

    @After
    public void tearDown() throws Exception {
        SignedIn.stop();
        ChatJobs.closeDatabase();
    }

    @Test
    public void backUpNowPutsTheCodedChatsInTheUsersDrive() throws Exception {
        SignedIn.start();
        SigPeer peer = new SigPeer(SignedIn.server, "8801711110000");
        KloudTalkDashboardActivity home = SignedIn.home();
        received(home, peer, "remember milk");
        Activity settings = Drawer.go(home, "Settings");
        Activity backup = open(settings);
        // "Back up now", its sign-in cancelled, leaves no backup waiting for the next sign-in
        User.tap(backup.getWindow().getDecorView(), "Back up now");
        PlayServices.answer(backup, "");
        User.tap(backup.getWindow().getDecorView(), "Back up automatically");
        User.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Daily");
        PlayServices.answer(backup, GOOGLE_ACCOUNT);
        SignedIn.until(() -> User.find(backup.getWindow().getDecorView(), GOOGLE_ACCOUNT) != null, "the account is not shown");
        assertNull("a backup nobody asked for", User.find(backup.getWindow().getDecorView(), "Backing up…"));

        // the daily alarm fires: its backup reaches the user's Drive
        ShadowAlarmManager alarms = shadowOf(backup.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getIntervalMs() == AlarmManager.INTERVAL_DAY) alarms.fireAlarm(alarm);
        }
        String name = "base-dialer-chat-backup" + SignedIn.NUMBER;
        DriveService.DriveFile[] file = new DriveService.DriveFile[1];
        SignedIn.until(() -> (file[0] = SignedIn.server.drive.file(GOOGLE_ACCOUNT, name)) != null
                && new BackupManager(null).decrypt(file[0].text()).contains("remember milk"), "the alarm backed nothing up");
        assertFalse(file[0].text().contains("remember milk"));

        // reopened, the screen shows the account and "Back up now" needs no sign-in
        backup.finish();
        Activity reopened = open(settings);
        assertTrue(User.find(reopened.getWindow().getDecorView(), GOOGLE_ACCOUNT) != null);
        received(home, peer, "and eggs");
        User.tap(reopened.getWindow().getDecorView(), "Back up now");
        assertFalse(PlayServices.isChooser(shadowOf(reopened).getNextStartedActivity()));
        SignedIn.until(() -> new BackupManager(null).decrypt(file[0].text()).contains("and eggs") && shows(reopened, file[0]), "the backup did not show");
        assertEquals(1, SignedIn.server.drive.files.get(GOOGLE_ACCOUNT).size());
        peer.close();
    }

    /** Settings, "Chat backup". */
    static Activity open(Activity settings) {
        User.tap(settings.getWindow().getDecorView(), "Chat backup");
        return User.next(settings);
    }

    /** The peer's message reaches the user: the Chats tab lists it. */
    static void received(KloudTalkDashboardActivity home, SigPeer peer, String text) throws Exception {
        peer.request("MESSAGE", SignedIn.NUMBER, text.replace(' ', '-') + "@peer", "Content-Type: text/plain\r\n", text);
        Drawer.tap(home, "Chats");
        SignedIn.until(() -> User.find(home.getWindow().getDecorView(), text) != null, "\"" + text + "\" did not come");
    }

    /** The backup screen shows the file's size and the date of its last change. */
    static boolean shows(Activity backup, DriveService.DriveFile file) {
        String size = ((TextView) backup.findViewById(R.id.tv_backup_size)).getText().toString();
        String date = ((TextView) backup.findViewById(R.id.tv_last_backupdate)).getText().toString();
        return size.equals(Formatter.formatFileSize(backup, file.content.length))
                && date.equals(DateFormat.getDateFormat(backup).format(file.modifiedTime) + " " + DateFormat.getTimeFormat(backup).format(file.modifiedTime));
    }
}
