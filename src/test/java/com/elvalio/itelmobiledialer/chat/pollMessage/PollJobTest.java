package com.elvalio.itelmobiledialer.chat.pollMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.kloudtalk.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 56: the chat window's poll button opens the poll editor; submitting sends the poll to the peer. */
@RunWith(RobolectricTestRunner.class)
public class PollJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void pollFromChatWindowIsSentToThePeer() throws Exception {
        ChatJobs jobs = new ChatJobs();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatWindowActivity.class).putExtra("KEY_NUMBER", "8801711110000");
        ChatWindowActivity chat = ChatJobs.launch(open);
        ChatJobs.until(() -> chat.findViewById(R.id.ivAddPoll).hasOnClickListeners());
        chat.findViewById(R.id.ivAddPoll).performClick();
        PollCreationActivity poll = ChatJobs.next(chat);

        poll.binding.nameInput.setText("Lunch?");
        poll.binding.addOptionButton.performClick();
        poll.binding.addOptionButton.performClick();
        poll.binding.optionEditText1.setText("Rice");
        poll.binding.optionEditText2.setText("Noodles");
        poll.binding.submitButton.performClick();

        MessageBag bag = jobs.dialerIntent("outgoingmessage").getParcelableExtra("outgoingmessage");
        JSONObject sent = new JSONObject(bag.content);
        assertEquals("Lunch?", sent.getString("name"));
        assertEquals("Noodles", sent.getJSONArray("tags").getString(1));
        assertEquals("8801711110000", bag.senderName);
        assertTrue(poll.isFinishing());
    }
}
