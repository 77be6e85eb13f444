package com.elvalio.itelmobiledialer.chat.importantMessages;

import static org.junit.Assert.assertEquals;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.group.GroupDetailsActivity;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Job 62: a message starred in a group is listed on the group's important-messages screen, the others not. */
@RunWith(RobolectricTestRunner.class)
public class ImportantMessageJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void starredGroupMessageIsListed() throws Exception {
        new ChatJobs();
        Message starred = ChatJobs.message("c1", "8801711110000", "g-7", MimeType.Text, "keep this");
        Message plain = ChatJobs.message("c2", "8801711110000", "g-7", MimeType.Text, "chit-chat");
        ChatJobs.off(() -> {
            GroupRepo.get().insert(Group.newBuilder().groupId("g-7").groupName("Team").number("8801711110000;" + ChatJobs.USER)
                    .creatorNumber(ChatJobs.USER).isCreator(true).isMember(true).groupType(1).build());
            MessageRepo.get().insertAll(Arrays.asList(starred, plain));
            MessageRepo.get().updateMessageImportanceStatus(Collections.singletonList("c1"), true);
            return null;
        });

        GroupDetailsActivity.start(RuntimeEnvironment.getApplication(), "g-7");
        GroupDetailsActivity details = ChatJobs.launch(ChatJobs.started());
        details.findViewById(R.id.important_message_layout).performClick();
        ImportantMessageActivity important = ChatJobs.next(details);

        ChatJobs.until(() -> important.getAdapter().getItemCount() == 1);
        assertEquals(1, important.getAdapter().getItemCount());
        assertEquals("c1", important.getAdapter().getCurrentList().get(0).callerId);
    }
}
