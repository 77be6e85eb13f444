/*
 * Checks that text shared from another app reaches a chat the user picks. The peer first sends a
 * message, so that a chat with it exists. An ACTION_SEND text intent is then resolved through the
 * package manager, which must pick the share screen, and that screen is built with the intent.
 * Picking the peer's number and pressing forward must send the text to the peer as a MESSAGE and
 * finish the screen.
 */
package com.elvalio.itelmobiledialer.chat.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.chat.window.ChatTestBed;

/** Text shared from another app goes to the chat the user picks on the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void sharedTextReachesThePickedChat() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            // Without this incoming message there would be no chat with the peer for the share
            // screen to offer.
            bed.peer.request("MESSAGE", ChatTestBed.ME, "hi-59@peer", "Content-Type: text/plain\r\n", "hi there");
            assertTrue("the peer's chat is there", SigPeer.until(() -> ChatTestBed.row("hi there") != null));

            // another app shares a text: the host starts the app's share screen
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see https://example.org")
                    .setPackage(bed.app.getPackageName());
            // Resolving the intent checks the manifest's intent filter; setting the package limits
            // the query to this app's activities.
            List<ResolveInfo> handlers = bed.app.getPackageManager().queryIntentActivities(share, 0);
            assertEquals(ShareFromExternalAppActivity.class.getName(), handlers.get(0).activityInfo.name);
            // The intent is made explicit with the resolved class so that it can be used to build
            // the share screen directly.
            share.setClassName(bed.app, handlers.get(0).activityInfo.name);
            ShareFromExternalAppActivity screen = Robolectric.buildActivity(ShareFromExternalAppActivity.class, share).setup().get();

            View root = screen.getWindow().getDecorView();
            assertTrue("the chat is offered", SigPeer.until(() -> User.find(root, bed.peer.number) != null));
            User.tap(root, bed.peer.number);
            User.tap(screen.findViewById(R.id.fabForward));

            assertNotNull("the peer got the text", bed.peer.await("MESSAGE", "see https://example.org"));
            // The share screen finishes itself once the text has been forwarded.
            assertTrue(screen.isFinishing());
        }
    }
}
