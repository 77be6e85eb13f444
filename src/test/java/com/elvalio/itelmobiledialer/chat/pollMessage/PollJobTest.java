package com.elvalio.itelmobiledialer.chat.pollMessage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.chat.window.ChatTestBed;

/** The chat window's poll button opens the poll editor; the poll goes to the peer and shows in the chat. */
@RunWith(RobolectricTestRunner.class)
public class PollJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void pollFromChatWindowReachesThePeerAndShows() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivAddPoll));
            PollCreationActivity poll = User.next(chat);

            sendLunchPoll(bed, poll);
            assertTrue("the poll shows", SigPeer.until(() -> User.texts(chat.messageRecycler).containsAll(
                    java.util.Arrays.asList("Lunch?", "Rice", "Noodles"))));
        }
    }

    /** Turning the phone while the editor holds a typed option keeps it open, and the poll can still be made and sent. */
    @Test
    public void pollEditorOutlivesRotationAfterTypedOption() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            User.tap(chat.findViewById(R.id.ivAddPoll));
            Intent[] started = new Intent[1];
            assertTrue("the editor is started", SigPeer.until(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null));
            ActivityController<PollCreationActivity> screen = Robolectric.buildActivity(PollCreationActivity.class, started[0]).setup();
            User.tap(screen.get().binding.addOptionButton);
            User.type(screen.get().binding.optionEditText1, "Rice");

            screen.recreate();
            PollCreationActivity poll = screen.get();
            sendLunchPoll(bed, poll);
            screen.pause().stop().destroy();
        }
    }

    /** Names the poll "Lunch?" with the options Rice and Noodles and sends it: the peer gets it. */
    private static void sendLunchPoll(ChatTestBed bed, PollCreationActivity poll) throws Exception {
        User.type(poll.binding.nameInput, "Lunch?");
        User.tap(poll.binding.addOptionButton);
        User.tap(poll.binding.addOptionButton);
        User.type(poll.binding.optionEditText1, "Rice");
        User.type(poll.binding.optionEditText2, "Noodles");
        User.tap(poll.binding.submitButton);

        String sent = bed.peer.await("MESSAGE", "Lunch?");
        assertNotNull("the peer got the poll", sent);
        assertTrue(sent, sent.contains("\"tags\":[\"Rice\",\"Noodles\"]"));
    }
}
