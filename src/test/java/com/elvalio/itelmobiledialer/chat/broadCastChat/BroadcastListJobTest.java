package com.elvalio.itelmobiledialer.chat.broadCastChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.ims.ChatMemberSelectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Job 61: members picked for a broadcast list, then named, make a broadcast group (type 4) of their numbers. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastListJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void pickedMembersBecomeABroadcastList() throws Exception {
        new ChatJobs();
        ChatJobs.off(() -> {
            ContactRepo.get().insertAll(Arrays.asList(
                    Contact.newBuilder().withNumber("8801711110001").withPrecessedNumber("8801711110001").withName("Ann").withLookupKey("a").withContactId("1").build(),
                    Contact.newBuilder().withNumber("8801711110002").withPrecessedNumber("8801711110002").withName("Bob").withLookupKey("b").withContactId("2").build()));
            return null;
        });
        // The member picker hands its pick on to the creation screen (the picker is the listener's context).
        android.app.Activity picker = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new ChatMemberSelectionActivity.MembersPickedListener(picker)
                .onContactPicked(Arrays.asList("8801711110001", "8801711110002"), null);
        BroadCastChatCreationActivity creation = ChatJobs.next(picker);
        ChatJobs.until(() -> creation.members != null && creation.members.size() == 2);

        creation.binding.searchInput.setText("Offers");
        createButton((ViewGroup) creation.getWindow().getDecorView()).performClick();

        ChatJobs.until(() -> {
            try {
                return ChatJobs.off(() -> GroupRepo.get().getAll()).size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        List<Group> groups = ChatJobs.off(() -> GroupRepo.get().getAll());
        assertEquals(1, groups.size());
        Group list = groups.get(0);
        assertEquals("Offers", list.groupName);
        assertEquals(4, list.groupType);
        assertTrue(list.groupId.startsWith("broadcast-group-"));
        assertEquals("8801711110001;8801711110002", list.number);
    }

    private static View createButton(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button) return child;
            if (child instanceof ViewGroup) {
                View found = createButton((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
