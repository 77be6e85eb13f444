package com.elvalio.itelmobiledialer.chat.mediaDetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** Job 63: a group's shared media opens from the group info; tapping a picture opens its preview and download. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailsJobTest {

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void sharedPictureOpensItsPreview() throws Exception {
        new ChatJobs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Message picture = ChatJobs.message("m1", "8801711110000", "g-9", MimeType.Image, "");
        picture.filePath = "/sdcard/kloudtalk/beach.jpg";
        Message text = ChatJobs.message("m2", "8801711110000", "g-9", MimeType.Text, "nice");
        ChatJobs.off(() -> {
            GroupRepo.get().insert(Group.newBuilder().groupId("g-9").groupName("Trip").number("8801711110000;" + ChatJobs.USER)
                    .creatorNumber(ChatJobs.USER).isCreator(true).isMember(true).groupType(1).build());
            MessageRepo.get().insertAll(Arrays.asList(picture, text));
            return null;
        });

        GroupDetailsActivity.start(RuntimeEnvironment.getApplication(), "g-9");
        GroupDetailsActivity details = ChatJobs.launch(ChatJobs.started());
        ChatJobs.until(() -> details.groupModel != null);
        details.findViewById(R.id.tvMediaCount).performClick();
        ChatJobs.until(() -> shadowOf(details).peekNextStartedActivity() != null);
        MediaDetailsActivity media = ChatJobs.next(details);

        assertEquals(3, media.tabLayout.getTabCount());
        RecyclerView list = media.mediaFragment.getView().findViewById(R.id.fileList);
        ChatJobs.until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent preview = shadowOf(media).getNextStartedActivity();
        assertEquals("/sdcard/kloudtalk/beach.jpg", preview.getStringExtra("FILE_PATH"));
        assertEquals("g-9", preview.getStringExtra("GROUP_ID"));
    }
}
