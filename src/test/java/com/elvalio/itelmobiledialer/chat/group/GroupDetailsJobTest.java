package com.elvalio.itelmobiledialer.chat.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 60: the group's owner renames it, removes a member and leaves it from the group details screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailsJobTest {
    private static final String ANN = "8801711110001";

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void ownerRenamesRemovesMemberAndLeaves() throws Exception {
        ChatJobs jobs = new ChatJobs();
        ChatJobs.off(() -> {
            GroupRepo.get().insert(Group.newBuilder().groupId("g-9").groupName("Team").number(ANN + ";8801711110002;" + ChatJobs.USER)
                    .creatorNumber(ChatJobs.USER).isCreator(true).isMember(true).groupType(1).build());
            return null;
        });
        GroupDetailsActivity.start(RuntimeEnvironment.getApplication(), "g-9");
        GroupDetailsActivity details = ChatJobs.launch(ChatJobs.started());
        ChatJobs.until(() -> details.members.size() == 3);

        details.secondaryButton.performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Hikers");
        yes(rename);
        String[] renamed = jobs.dialerIntent("changegroupname").getStringArrayExtra("changegroupname");
        assertEquals("g-9", renamed[0]);
        assertEquals("Hikers", renamed[1].split("_:::\\*:::_")[0]);

        RecyclerView list = details.findViewById(R.id.rvGroupMember);
        list.measure(480, 2000);
        list.layout(0, 0, 480, 2000);
        int ann = details.members.indexOf(details.members.stream().filter(m -> ANN.equals(m.processedNumber)).findFirst().get());
        View remove = list.getChildAt(ann).findViewById(R.id.ivRemoveContact);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        yes((AlertDialog) ShadowDialog.getLatestDialog());
        assertArrayEquals(new String[]{"g-9", ANN}, jobs.dialerIntent("removegroupmember").getStringArrayExtra("removegroupmember"));

        details.actionButton.performClick();
        yes((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("g-9", jobs.dialerIntent("leavegroup").getStringExtra("leavegroup"));
    }

    private static void yes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
