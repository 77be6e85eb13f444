package app.chat.poll.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;
import com.kloudtalk.app.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.chat.event.JsonEventGroup;
import app.chat.event.JsonEventItem;
import app.chat.media.AppUtils;

/** Job 56: in the chat, tapping an option of an open poll votes for it; tapping one's own choice withdraws the vote. */
@RunWith(RobolectricTestRunner.class)
public class PollVoteJobTest {
    private static final String PEER = "8801711110000";

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void voteAndUnvoteReachServiceAndDatabase() throws Exception {
        ChatJobs jobs = new ChatJobs();
        JsonEventItem myVote = new JsonEventItem();
        myVote.label = ChatJobs.USER;
        myVote.priority = 1;
        String open = poll("Lunch?", "Rice", "Noodles");
        String voted = poll("Movie?", "Up", "Cars", myVote);
        List<Message> polls = Arrays.asList(ChatJobs.message("p1", PEER, null, MimeType.Poll, open),
                ChatJobs.message("p2", PEER, null, MimeType.Poll, voted));
        polls.forEach(m -> m.isDecrypted = 1);
        ChatJobs.off(() -> {
            MessageRepo.get().insertAll(polls);
            return null;
        });
        ChatWindowActivity chat = ChatJobs.launch(new Intent(RuntimeEnvironment.getApplication(), ChatWindowActivity.class).putExtra("KEY_NUMBER", PEER));

        ChatJobs.until(() -> option(chat, "Noodles") != null && option(chat, "Cars") != null);
        View vote = option(chat, "Noodles");
        View unvote = option(chat, "Cars");
        vote.performClick();
        unvote.performClick();

        ChatJobs.until(() -> bags(jobs).size() == 2);
        // each vote names its poll (the reply's quoted id); the two may reach the service in either order
        MessageBag first = bags(jobs).stream().filter(b -> "p1".equals(b.dataOption)).findFirst().get();
        MessageBag second = bags(jobs).stream().filter(b -> "p2".equals(b.dataOption)).findFirst().get();
        assertEquals(1, new JSONObject(first.content).getInt("priority"));
        assertEquals(-1, new JSONObject(second.content).getInt("priority"));
        assertEquals(PEER, second.senderName);
    }

    private static String poll(String name, String first, String second, JsonEventItem... votes) throws Exception {
        JsonEventGroup poll = new JsonEventGroup();
        poll.name = name;
        poll.tags = Arrays.asList(first, second);
        poll.events = Arrays.asList(votes);
        return AppUtils.toPollJson(poll);
    }

    private static List<MessageBag> bags(ChatJobs jobs) {
        return jobs.dialerIntents.stream().filter(i -> i.hasExtra("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE"))
                .map(i -> (MessageBag) i.getParcelableExtra("KEY_SINGLE_QUOTED_OUTGOING_MESSAGE")).collect(Collectors.toList());
    }

    /** The vote circle of the shown poll option with this label. */
    private static View option(ChatWindowActivity chat, String label) {
        chat.messageRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        chat.messageRecycler.layout(0, 0, 1080, chat.messageRecycler.getMeasuredHeight());
        View title = find(chat.messageRecycler, label);
        for (View v = title; v != null; v = (View) v.getParent()) {
            if (v.findViewById(R.id.castVote) != null) return v.findViewById(R.id.castVote);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
