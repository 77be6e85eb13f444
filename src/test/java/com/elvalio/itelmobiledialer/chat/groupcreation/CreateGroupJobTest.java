package com.elvalio.itelmobiledialer.chat.groupcreation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 60: two contacts picked, then the group named, asks the dialer service to create the group. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void twoPickedContactsBecomeANamedGroup() throws Exception {
        ChatJobs jobs = new ChatJobs();
        ChatJobs.off(() -> {
            for (String[] s : new String[][]{{"8801711110001", "Ann"}, {"8801711110002", "Bob"}}) {
                Subscriber subscriber = new Subscriber();
                subscriber.number = s[0];
                subscriber.name = s[1];
                SubscriberRepo.get().createSubscriber(subscriber);
                ContactRepo.get().insertAll(Collections.singletonList(Contact.newBuilder().withNumber(s[0])
                        .withPrecessedNumber(s[0]).withName(s[1]).withLookupKey(s[1]).withContactId(s[0]).build()));
            }
            return null;
        });
        // Nothing in the code starts this screen; the intent carries the extras it reads, as a group creator.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class).putExtra("IS_GROUP_CHAT_CREATOR", true);
        CreateGroupActivity picker = ChatJobs.launch(open);
        RecyclerView list = picker.recyclerView;
        ChatJobs.until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.group_check_box).performClick();
        list.getChildAt(1).findViewById(R.id.group_check_box).performClick();
        assertEquals("2/2", picker.adapter.numberText.getText().toString());
        picker.doneButton.performClick();

        GroupChatCreationActivity naming = ChatJobs.next(picker);
        ChatJobs.until(() -> naming.contacts.size() == 2);
        ((EditText) naming.findViewById(R.id.etGroupName)).setText("Hikers");
        naming.findViewById(R.id.btnCreateGroup).performClick();

        String[] request = jobs.dialerIntent("creategroup").getStringArrayExtra("creategroup");
        assertEquals("Hikers", request[1]);
        assertEquals("1", request[2]);
        String[] members = request[0].split(";");
        java.util.Arrays.sort(members);
        assertArrayEquals(new String[]{"8801711110001", "8801711110002"}, members);
    }
}
