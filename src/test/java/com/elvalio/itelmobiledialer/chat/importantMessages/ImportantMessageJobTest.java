package com.elvalio.itelmobiledialer.chat.importantMessages;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import app.chat.window.ChatTestBed;

/**
 * A message starred in a group's chat (long press, then the star) is listed on the group
 * info's starred messages, the others not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportantMessageJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void starredGroupMessageIsListed() throws Exception {
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033")) {
            ChatWindowActivity chat = CreateGroupJobTest.newGroup(bed, bob, "Book Nook");
            for (String text : new String[]{"keep this", "chit-chat"}) {
                User.type(chat.messageInput, text);
                User.tap(chat.findViewById(R.id.ivSend));
                assertNotNull("Bob gets it", bob.await("MESSAGE", text));
            }
            // the row is looked up once the list stands still: a row that a status change animates
            // away may come back with the other message
            assertTrue("both show", SigPeer.until(() -> !chat.messageRecycler.isAnimating()
                    && User.texts(chat.messageRecycler).contains("chit-chat")));
            User.longPress(User.find(chat.messageRecycler, "keep this"));
            User.tap(chat.findViewById(R.id.ivMarkImportance));
            // the star is stored off the main thread; the selection bar closes once it is
            assertTrue("the selection closes once starred", SigPeer.until(() -> !chat.findViewById(R.id.chatSelectionBar).isShown()));

            User.tap(chat.findViewById(R.id.chatInfoHolder));
            GroupDetailsActivity info = User.next(chat);
            User.tap(info.findViewById(R.id.important_message_layout));
            ImportantMessageActivity starred = User.next(info);
            RecyclerView list = starred.findViewById(R.id.chatList);
            assertTrue("the starred message is listed", SigPeer.until(() -> User.rows(list) == 1
                    && User.texts(list).contains("keep this")));
        }
    }
}
