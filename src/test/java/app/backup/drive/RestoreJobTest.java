package app.backup.drive;

import static org.junit.Assert.assertEquals;

import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.google.gson.Gson;
import com.kloudtalk.app.PlayServices;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import server.DriveService;

/**
 * The first-run backup screen signs in to Google (the account chooser is the host's), finds the
 * user's backup in the Drive app folder (the stand-in's) and shows its date and size; "restore" reads it,
 * decodes it with the user's key and the chats come back.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreJobTest {

    @After
    public void tearDown() throws Exception {
        SignedIn.stop();
        ChatJobs.closeDatabase();
    }

    @Test
    public void backupInDriveIsRestored() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        // the backup that the user's earlier phone left in the Drive app folder
        BackupData data = new BackupData();
        data.messages.add(ChatJobs.message("r1", "8801711110000", null, MimeType.Text, "old news"));
        DriveService.DriveFile file = SignedIn.server.drive.putAppDataFileForTest(BackupJobTest.GOOGLE_ACCOUNT,
                "base-dialer-chat-backup" + SignedIn.NUMBER, code(new Gson().toJson(data)));

        // MessagingConfig.settingNine keeps this screen off after sign-in, so it is opened by its class
        BackupInFirstRunActivity screen = Robolectric.buildActivity(BackupInFirstRunActivity.class).setup().get();
        PlayServices.answer(screen, BackupJobTest.GOOGLE_ACCOUNT);
        SignedIn.until(() -> "Backup found".contentEquals(screen.statusText.getText()), "no backup found");
        assertEquals("Last backup: " + new SimpleDateFormat("MMMM dd, yyyy, HH:mm", Locale.ENGLISH).format(file.modifiedTime),
                screen.backupDateView.getText().toString());
        assertEquals("Total size: " + file.content.length + " b", screen.backupSizeView.getText().toString());

        User.tap(screen.findViewById(R.id.btnRestore));
        SignedIn.until(screen::isFinishing, "the restore went nowhere");
        Drawer.tap(home, "Chats");
        SignedIn.until(() -> User.find(home.getWindow().getDecorView(), "old news") != null, "the restored chat is not listed");
    }

    /** The backup's coding: every character moved up by the user's key (BackupManager.decrypt undoes it). */
    private static String code(String text) {
        int key = new BackupManager(null).computeKey();
        StringBuilder coded = new StringBuilder();
        for (char c : text.toCharArray()) coded.append((char) (c + key));
        return coded.toString();
    }
}
