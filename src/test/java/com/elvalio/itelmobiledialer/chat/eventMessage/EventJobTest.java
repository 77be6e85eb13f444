package com.elvalio.itelmobiledialer.chat.eventMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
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

/** Job 57: the chat window's event button opens the event form; saving sends the event to the group. */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void eventFromGroupChatIsSent() throws Exception {
        ChatJobs jobs = new ChatJobs();
        ChatJobs.off(() -> {
            GroupRepo.get().insert(Group.newBuilder().groupId("g-42").groupName("Ops").number("8801711110000;" + ChatJobs.USER)
                    .creatorNumber(ChatJobs.USER).isCreator(true).isMember(true).groupType(1).build());
            return null;
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatWindowActivity.class).putExtra("KEY_GROUP_ID", "g-42");
        ChatWindowActivity chat = ChatJobs.launch(open);
        ChatJobs.until(() -> chat.findViewById(R.id.ivAddEvent).hasOnClickListeners());
        chat.findViewById(R.id.ivAddEvent).performClick();
        AddEventActivity event = ChatJobs.next(chat);

        event.binding.titleInput.setText("Standup");
        event.binding.descriptionInput.setText("Room 4");
        event.notifyDateChanged(new java.util.Date(1_800_000_000_000L), false);
        event.binding.saveButton.performClick();

        MessageBag bag = jobs.dialerIntent("outgoinggroupmessage").getParcelableExtra("outgoinggroupmessage");
        JSONObject sent = new JSONObject(bag.content);
        assertEquals("Standup", sent.getString("title"));
        assertEquals(1_800_000_000_000L, sent.getLong("time"));
        assertEquals("", sent.getString("location"));
        assertEquals("g-42", bag.groupId);
        assertTrue(event.isFinishing());
    }
}
