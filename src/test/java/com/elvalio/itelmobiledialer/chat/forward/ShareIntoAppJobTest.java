package com.elvalio.itelmobiledialer.chat.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.kloudtalk.app.R;

import app.chat.media.ChatSessionState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 59: text shared from another app is sent, marked forwarded, to the chat picked on the share screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoAppJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void sharedTextGoesToThePickedGroup() throws Exception {
        ChatJobs jobs = new ChatJobs();
        // No chat window is open (an earlier test's window leaves this static set).
        ChatSessionState.foreground = false;
        ChatJobs.off(() -> {
            GroupRepo.get().insert(Group.newBuilder().groupId("g-5").groupName("Family").number("8801711110000;" + ChatJobs.USER)
                    .creatorNumber("8801711110000").isCreator(false).isMember(true).groupType(1).build());
            return null;
        });
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "see https://example.org")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        assertEquals(ShareFromExternalAppActivity.class.getName(), handlers.get(0).activityInfo.name);
        share.setClassName(RuntimeEnvironment.getApplication(), handlers.get(0).activityInfo.name);
        ShareFromExternalAppActivity screen = ChatJobs.launch(share);

        RecyclerView chats = screen.findViewById(R.id.otherList);
        ChatJobs.until(() -> chats.getAdapter().getItemCount() == 1);
        chats.measure(480, 800);
        chats.layout(0, 0, 480, 800);
        chats.getChildAt(0).performClick();
        screen.findViewById(R.id.fabForward).performClick();

        MessageBag bag = jobs.dialerIntent("outgoinggroupmessage").getParcelableExtra("outgoinggroupmessage");
        assertEquals("see https://example.org", bag.content);
        assertEquals("g-5", bag.groupId);
        assertTrue(bag.forwarded);
        assertTrue(screen.isFinishing());
    }
}
