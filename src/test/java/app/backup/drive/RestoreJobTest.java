package app.backup.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.drive.Drive;
import com.google.gson.Gson;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 69: "restore" on the first-run backup screen reads the user's backup file from Drive (the served
 * client over a mock transport), decodes it with the user's key and writes its chats into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class RestoreJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void backupFromDriveIsRestored() throws Exception {
        new ChatJobs();
        BackupData data = new BackupData();
        data.messages.add(ChatJobs.message("r1", "8801711110000", null, MimeType.Text, "old news"));
        String json = new Gson().toJson(data);
        MockHttpTransport drive = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) {
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() {
                        return new MockLowLevelHttpResponse().setContentType("application/json")
                                .setContent(url.contains("alt=media") ? code(json) : "{\"id\":\"f1\",\"name\":\"backup\"}");
                    }
                };
            }
        };
        BackupInFirstRunActivity screen = Robolectric.buildActivity(BackupInFirstRunActivity.class).create().get();
        screen.driveBackup = new DriveBackupClient(new Drive.Builder(drive, GsonFactory.getDefaultInstance(), null)
                .setApplicationName("test").build());
        screen.restoreHelper = new DriveFileInfo(true);
        screen.restoreHelper.id = "f1";
        screen.findViewById(R.id.btnRestore).performClick();

        Message[] restored = new Message[1];
        ChatJobs.until(() -> screen.restored && (restored[0] = stored("r1")) != null);
        assertEquals("old news", restored[0].content);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("KEY_IS_BACK_UP_RESTORED", false));
    }

    private static Message stored(String callId) {
        try {
            return ChatJobs.off(() -> MessageRepo.get().getMessageByCallId(callId));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The backup's coding: every character moved up by the user's key (BackupManager.decrypt undoes it). */
    private static String code(String text) {
        int key = new BackupManager(null).computeKey();
        StringBuilder coded = new StringBuilder();
        for (char c : text.toCharArray()) coded.append((char) (c + key));
        return coded.toString();
    }
}
