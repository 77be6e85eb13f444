package app.backup.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import server.DriveService;

/**
 * Job 69: Settings, "Chat backup", "Back up now" signs in to Google (the account chooser is the
 * host's), finds or creates the user's file in the Drive app folder (the stand-in's), uploads the
 * chats coded with the user's key and shows the backup's size and date; a second backup updates the file.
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
        User.tap(settings.getWindow().getDecorView(), "Chat backup");
        Activity backup = User.next(settings);
        User.tap(backup.getWindow().getDecorView(), "Back up now");
        PlayServices.answer(backup, GOOGLE_ACCOUNT);

        String name = "base-dialer-chat-backup" + SignedIn.NUMBER;
        DriveService.DriveFile[] file = new DriveService.DriveFile[1];
        SignedIn.until(() -> (file[0] = SignedIn.server.drive.file(GOOGLE_ACCOUNT, name)) != null && shows(backup, file[0]), "no backup shown");
        String coded = file[0].text();
        assertFalse(coded.contains("remember milk"));
        assertTrue(new BackupManager(null).decrypt(coded).contains("remember milk"));

        received(home, peer, "and eggs");
        User.tap(backup.getWindow().getDecorView(), "Back up now");
        SignedIn.until(() -> new BackupManager(null).decrypt(file[0].text()).contains("and eggs") && shows(backup, file[0]), "the second backup did not show");
        assertEquals(1, SignedIn.server.drive.files.get(GOOGLE_ACCOUNT).size());
        peer.close();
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
                && date.equals("Last backup: " + DateFormat.getDateFormat(backup).format(file.modifiedTime) + " " + DateFormat.getTimeFormat(backup).format(file.modifiedTime));
    }
}
