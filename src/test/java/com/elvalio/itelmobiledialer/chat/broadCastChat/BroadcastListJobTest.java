/*
 * Runs a broadcast list through the UI against two signalling peers: the test bed's peer and Bob,
 * whom the test stores as a subscriber and a contact. Both are picked on the member screen, and
 * the list is named and created. Its chat is then opened from the chat list. One message sent
 * there must reach each peer as its own SIP MESSAGE and must show in the list's chat. tearDown
 * closes the shared database instance after each test.
 */
package com.elvalio.itelmobiledialer.chat.broadCastChat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.ims.ChatMemberSelectionActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.chat.window.ChatTestBed;

/**
 * Members picked for a broadcast list (the chat list's "New broadcast"), then the list
 * named, make a chat in the chat list; a message sent there reaches each member as a message of
 * their own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BroadcastListJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void broadcastReachesEachMember() throws Exception {
        // try-with-resources closes Bob's peer before the bed, the reverse of the order they were
        // opened in.
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033")) {
            // Room refuses queries on the main thread, so the repository calls run through
            // SigPeer.offMain.
            SigPeer.offMain(() -> {
                // Bob is made both a subscriber and a contact named "Bob Second", the name the
                // picker is searched for below.
                SubscriberRepo.get().createSubscriber(bob.number);
                ContactRepo.get().insertAll(Collections.singletonList(Contact.newBuilder().withNumber(bob.number)
                        .withPrecessedNumber(bob.number).withName("Bob Second").withLookupKey("Bob Second").withContactId(bob.number).build()));
                return null;
            });
            bed.chats();
            ChatJobs.menu(bed.home, "New broadcast");
            ChatMemberSelectionActivity picker = User.next(bed.home);
            // The picker may fill its list after it opens, so the test polls for the second
            // member's name before tapping.
            assertTrue("both are offered", SigPeer.until(() -> User.find(picker.getWindow().getDecorView(), "Bob Second") != null));
            User.tap(picker.getWindow().getDecorView(), ChatTestBed.PEER_NAME);
            User.tap(picker.getWindow().getDecorView(), "Bob Second");
            // The floating button confirms the two picked members and starts the creation screen.
            User.tap(picker.findViewById(R.id.fab));

            BroadCastChatCreationActivity creation = User.next(picker);
            View screen = creation.getWindow().getDecorView();
            assertTrue("the members show", SigPeer.until(() -> User.find(screen, "Bob Second") != null));
            // On the creation screen, searchInput takes the list's name; "Offers" is the text
            // later looked up in the chat list.
            User.type(creation.binding.searchInput, "Offers");
            User.tap(screen, "Create");
            // The toolbar's back arrow leaves the creation screen; the chat list is then shown
            // again and searched for the new list.
            User.tap(up(creation));

            bed.chats();
            View home = bed.home.getWindow().getDecorView();
            assertTrue("the list is in the chat list", SigPeer.until(() -> User.find(home, "Offers") != null));
            User.tap(home, "Offers");
            ChatWindowActivity chat = User.next(bed.home);
            User.type(chat.messageInput, "sale today");
            User.tap(chat.findViewById(R.id.ivSend));
            // Each member must receive a separate MESSAGE with the text: the bed's peer first,
            // then Bob.
            assertNotNull("Ann gets it", bed.peer.await("MESSAGE", "sale today"));
            assertNotNull("Bob gets it", bob.await("MESSAGE", "sale today"));
            assertTrue("it shows in the list's chat", SigPeer.until(() -> User.rows(chat.messageRecycler) > 0
                    && User.texts(chat.messageRecycler).contains("sale today")));
        }
    }

    /** The toolbar's back arrow. */
    private static View up(BroadCastChatCreationActivity creation) {
        // Only direct children of the toolbar are searched, and the first ImageButton among them
        // is returned.
        for (int i = 0; i < creation.binding.toolbar.getChildCount(); i++) {
            if (creation.binding.toolbar.getChildAt(i) instanceof ImageButton) return creation.binding.toolbar.getChildAt(i);
        }
        throw new AssertionError("no back arrow");
    }
}
