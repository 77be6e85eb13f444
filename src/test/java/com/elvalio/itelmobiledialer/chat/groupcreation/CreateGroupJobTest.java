/*
 * Creates a group from the chat list and checks that a message sent in it reaches both picked
 * members. The whole creation path sits in the public newGroup, which ImportantMessageJobTest and
 * MediaDetailsJobTest also call. It stores Bob as a known contact, opens the picker from the chat
 * list's menu, picks the bed's peer and Bob, names the group, and waits for both to receive the
 * SUBSCRIBE. It then opens the group's chat from the chat list and returns it, and the test sends
 * a message there and awaits the MESSAGE at each peer.
 */
package com.elvalio.itelmobiledialer.chat.groupcreation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.chat.window.ChatTestBed;

/**
 * The chat list's "New group" picks two app contacts and names the group; both are told of
 * the new group, and a message in it reaches both.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void pickedContactsBecomeAGroupThatGetsItsMessages() throws Exception {
        // The bed is closed last, after bob.
        try (ChatTestBed bed = new ChatTestBed(); SigPeer bob = new SigPeer(bed.server, "15550033")) {
            ChatWindowActivity chat = newGroup(bed, bob, "Kayak Club");
            // Three participants: the two picked contacts plus the user.
            assertTrue("Ann, Bob and the user", SigPeer.until(() -> User.texts(chat.getWindow().getDecorView()).contains("3 participants")));
            User.type(chat.messageInput, "paddle at six");
            User.tap(chat.findViewById(R.id.ivSend));
            assertNotNull("Ann gets the message", bed.peer.await("MESSAGE", "paddle at six"));
            // Each member gets its own MESSAGE, so both peers are awaited separately.
            assertNotNull("Bob gets the message", bob.await("MESSAGE", "paddle at six"));
        }
    }

    /**
     * From the chat list's "New group": Ann and {@code bob} ("Bob Second") picked, the group named
     * {@code name}, both told of it, and its chat opened from the chat list.
     */
    public static ChatWindowActivity newGroup(ChatTestBed bed, SigPeer bob, String name) throws Exception {
        // Bob must be stored before the picker opens for it to list him.
        knownContact(bob.number, "Bob Second");
        bed.chats();
        ChatJobs.menu(bed.home, "New group");
        ContactPickerActivity picker = User.next(bed.home);
        RecyclerView contacts = picker.findViewById(R.id.rv);
        // Exactly two rows, the bed's peer and Bob, so any other stored contact fails this; it is
        // polled because the list loads after the picker opens.
        assertTrue("both are listed", SigPeer.until(() -> User.rows(contacts) == 2));
        // The peer is picked by its contact name, ChatTestBed.PEER_NAME.
        User.tap(picker.getWindow().getDecorView(), ChatTestBed.PEER_NAME);
        User.tap(picker.getWindow().getDecorView(), "Bob Second");
        User.tap(picker.findViewById(R.id.fab));

        // The naming screen is the one started by the picker's fab.
        GroupChatCreationActivity naming = User.next(picker);
        // Both picked names must show on the naming screen before the name is typed.
        assertTrue("the members show", SigPeer.until(() -> User.texts(naming.membersView).containsAll(
                java.util.Arrays.asList(ChatTestBed.PEER_NAME, "Bob Second"))));
        User.type(naming.groupNameInput, name);
        User.tap(naming.findViewById(R.id.btnCreateGroup));

        // The typed name must arrive as the SUBSCRIBE's Subject header.
        assertNotNull("Ann is told", bed.peer.await("SUBSCRIBE", "Subject: " + name));
        assertNotNull("Bob is told", bob.await("SUBSCRIBE", "Subject: " + name));
        android.view.View home = bed.home.getWindow().getDecorView();
        assertTrue("the group is listed", SigPeer.until(() -> User.find(home, name) != null));
        User.tap(home, name);
        ChatWindowActivity chat = User.next(bed.home);
        // messageInput is checked for null first, because the poll can run before the chat has set
        // it up; the title must equal the name exactly.
        assertTrue("its chat shows under its name", SigPeer.until(() -> chat.messageInput != null && chat.messageInput.isShown()
                && chat.titleView.getText().toString().equals(name)));
        return chat;
    }

    /** Another app user in the phone book, as the contact sync stores them. */
    static void knownContact(String number, String name) {
        // The writes run through SigPeer.offMain, and the lambda returns null only because it must
        // return a value.
        SigPeer.offMain(() -> {
            SubscriberRepo.get().createSubscriber(number);
            ContactRepo.get().insertAll(Collections.singletonList(Contact.newBuilder().withNumber(number)
                    .withPrecessedNumber(number).withName(name).withLookupKey(name).withContactId(number).build()));
            return null;
        });
    }
}
