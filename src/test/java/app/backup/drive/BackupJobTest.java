package app.backup.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.services.drive.Drive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import h.c0.e.contacts.UserSession;

/**
 * Job 69: a chat backup finds or creates the user's file in the Drive app folder, uploads the
 * messages coded with the user's key and records the backup's size. Drive is the served client
 * over a mock transport (no network).
 */
@RunWith(RobolectricTestRunner.class)
public class BackupJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void messagesAreUploadedCoded() throws Exception {
        new ChatJobs();
        ChatJobs.off(() -> {
            MessageRepo.get().insertAll(Collections.singletonList(
                    ChatJobs.message("b1", "8801711110000", null, MimeType.Text, "remember milk")));
            return null;
        });
        AtomicReference<String> uploaded = new AtomicReference<>();
        MockHttpTransport drive = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) {
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() throws java.io.IOException {
                        MockLowLevelHttpResponse response = new MockLowLevelHttpResponse().setContentType("application/json");
                        String name = "base-dialer-chat-backup" + UserSession.getUserName();
                        if (url.contains("uploadType=resumable")) {
                            return response.addHeader("Location", "https://upload.test/session").setContent("{}");
                        } else if (url.startsWith("https://upload.test")) {
                            uploaded.set(getContentAsString());
                            return response.setContent("{\"id\":\"f1\"}");
                        } else if (method.equals("POST")) {
                            return response.setContent("{\"id\":\"f1\",\"name\":\"" + name + "\"}");
                        }
                        return response.setContent(uploaded.get() == null ? "{\"files\":[]}"
                                : "{\"files\":[{\"id\":\"f1\",\"name\":\"" + name + "\",\"modifiedTime\":\"2024-01-02T03:04:05.000Z\",\"size\":\"321\"}]}");
                    }
                };
            }
        };
        DriveBackupClient client = new DriveBackupClient(new Drive.Builder(drive, GsonFactory.getDefaultInstance(), null)
                .setApplicationName("test").build());
        BackupManager manager = new BackupManager(client);
        manager.startBackup();

        ChatJobs.until(() -> UserSession.getLong("last_backup_size", 0) == 321);
        assertEquals(321, UserSession.getLong("last_backup_size", 0));
        assertTrue(manager.decrypt(uploaded.get()).contains("remember milk"));
    }
}
