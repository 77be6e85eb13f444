package com.elvalio.itelmobiledialer.chat.mediaDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.window.ChatTestBed;

/**
 * Job 63: a file sent in a group's chat is listed among the group info's shared media, and a tap on
 * its row opens it; so does a link sent there, among its links.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaDetailsJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void sharedFileIsListedAndOpens() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033")) {
            ChatWindowActivity chat = CreateGroupJobTest.newGroup(bed, bob, "Trip");
            User.tap(chat.findViewById(R.id.ivAttachment));
            User.tap(chat.attachmentPopup.binding.audioButton);
            ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
            assertTrue("a file picker", SigPeer.until(() -> (pick[0] = shadowOf(chat).getNextStartedActivityForResult()) != null));
            File audio = new File(bed.app.getCacheDir(), "song.mp3");
            try (FileOutputStream out = new FileOutputStream(audio)) {
                out.write(new byte[2048]);
            }
            // the picker app answers with the chosen file
            shadowOf(chat).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
            shadowOf(chat).clearNextStartedActivities();
            assertTrue("uploaded", SigPeer.until(() -> !bed.server.state.files.isEmpty()));
            User.type(chat.messageInput, "route at https://example.com/trip");
            User.tap(chat.findViewById(R.id.ivSend));
            assertNotNull("Bob gets the link", bob.await("MESSAGE", "example.com/trip"));

            User.tap(chat.findViewById(R.id.chatInfoHolder));
            GroupDetailsActivity info = User.next(chat);
            assertTrue("the count shows", SigPeer.until(() -> info.groupModel != null));
            User.tap(info.findViewById(R.id.tvMediaCount));
            MediaDetailsActivity media = User.next(info);
            User.tap(media.getWindow().getDecorView(), "DOCUMENTS");
            RecyclerView files = media.documentsFragment.getView().findViewById(R.id.fileList);
            assertTrue("the file is listed", SigPeer.until(() -> User.rows(files) == 1 && User.texts(files).contains("song.mp3")));
            shadowOf(bed.app).clearNextStartedActivities();
            User.tap(files.getChildAt(0));
            Intent open = shadowOf(bed.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertTrue(open.getData().toString(), open.getData().toString().endsWith("song.mp3"));

            User.tap(media.getWindow().getDecorView(), "LINKS");
            RecyclerView links = media.linksFragment.getView().findViewById(R.id.recyclerView);
            assertTrue("the link is listed", SigPeer.until(() -> User.rows(links) == 1 && User.texts(links).contains("https://example.com/trip")));
            User.tap(links.getChildAt(0));
            assertEquals("https://example.com/trip", shadowOf(bed.app).getNextStartedActivity().getData().toString());
        }
    }
}
