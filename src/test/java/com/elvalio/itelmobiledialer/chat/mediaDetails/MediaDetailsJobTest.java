/*
 * Checks the group info's shared media screen. A file is written to external storage and sent
 * through AttachmentJobTest's attachment flow, and a link is sent as text. Then the info screen's
 * media count opens MediaDetailsActivity. Its documents tab must list just the file and open it
 * with an ACTION_VIEW intent, and its links tab must list only the link and open its URL. Started
 * activities are read from Robolectric shadows, so their queues are cleared before each tap whose
 * intent is checked.
 */
package com.elvalio.itelmobiledialer.chat.mediaDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.chat.groupcreation.CreateGroupJobTest;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.window.ChatTestBed;
import h.c0.e.q.f.attachment.AttachmentJobTest;

/**
 * A document sent in a group's chat is listed among the group info's shared media, and a tap
 * on its row opens it; so does a link sent there, among its links, where the document is not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaDetailsJobTest {

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void sharedFileIsListedAndOpens() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033")) {
            ChatWindowActivity chat = CreateGroupJobTest.newGroup(bed, bob, "Trip");
            // The file holds only a PDF header line, since only its name is checked later.
            File report = new File(Environment.getExternalStorageDirectory(), "report.pdf");
            try (FileOutputStream out = new FileOutputStream(report)) {
                out.write("%PDF-1.4\n".getBytes());
            }
            AttachmentJobTest.sendLocalFile(chat, "report.pdf");
            // Drops what the attachment flow started from the chat, before later screens are
            // opened from it.
            shadowOf(chat).clearNextStartedActivities();
            // The upload has reached the server once its file store is no longer empty.
            assertTrue("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()));
            User.type(chat.messageInput, "route at https://example.com/trip");
            User.tap(chat.findViewById(R.id.ivSend));
            // Awaiting the link at Bob makes sure it has been sent before the info screen is
            // opened.
            assertNotNull("Bob gets the link", bob.await("MESSAGE", "example.com/trip"));

            User.tap(chat.findViewById(R.id.chatInfoHolder));
            GroupDetailsActivity info = User.next(chat);
            // Waits until the info screen has its group model before the media count is tapped.
            assertTrue("the count shows", SigPeer.until(() -> info.groupModel != null));
            User.tap(info.findViewById(R.id.tvMediaCount));
            MediaDetailsActivity media = User.next(info);
            User.tap(media.getWindow().getDecorView(), "DOCUMENTS");
            RecyclerView files = media.documentsFragment.getView().findViewById(R.id.fileList);
            assertTrue("the file is listed", SigPeer.until(() -> User.rows(files) == 1 && User.texts(files).contains("report.pdf")));
            // The app's queue is cleared, so the next started activity read below is the one this
            // tap starts.
            shadowOf(bed.app).clearNextStartedActivities();
            User.tap(files.getChildAt(0));
            Intent open = shadowOf(bed.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            // The file's URI must end with its name.
            assertTrue(open.getData().toString(), open.getData().toString().endsWith("report.pdf"));

            User.tap(media.getWindow().getDecorView(), "LINKS");
            RecyclerView links = media.linksFragment.getView().findViewById(R.id.recyclerView);
            // Exactly one row with the URL: the document must not show among the links.
            assertTrue("the link is listed, the document not", SigPeer.until(() -> User.rows(links) == 1 && User.texts(links).contains("https://example.com/trip")));
            User.tap(links.getChildAt(0));
            // The link row must open the URL exactly as it was typed.
            assertEquals("https://example.com/trip", shadowOf(bed.app).getNextStartedActivity().getData().toString());
        }
    }
}
