package app.chat.poll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.window.ChatTestBed;

/**
 * A poll from the peer shows in the chat; a tap on an option votes, the peer's vote shows
 * beside it, and a tap on one's own choice takes the vote back. Votes show in the poll, never as
 * rows of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class PollVoteJobTest {
    private static final String POLL = "{\"content-type\":\"json\",\"message-type\":\"poll-message\",\"name\":\"Lunch?\","
            + "\"tags\":[\"Rice\",\"Noodles\"],\"events\":[]}";

    @After
    public void tearDown() throws Exception {
        ChatJobs.closeDatabase();
    }

    @Test
    public void voteShowsOnBothSidesAndUnvoteTakesItBack() throws Exception {
        try (ChatTestBed bed = new ChatTestBed()) {
            ChatWindowActivity chat = bed.openChat();
            bed.peer.request("MESSAGE", ChatTestBed.ME, "poll-56@peer", "X-iTelInfo: e2e=0;OCID=poll-56@peer;msgoriginator="
                    + bed.peer.number + ";\r\nContent-Type: text/plain\r\n", POLL);
            assertTrue("the poll shows", SigPeer.until(() -> option(chat, "Noodles") != null));

            User.tap(option(chat, "Noodles").findViewById(R.id.castVote));
            String vote = bed.peer.await("MESSAGE", "poll-vote");
            assertNotNull("the peer got the vote", vote);
            assertTrue(vote, vote.contains("QCID=poll-56@peer;") && vote.contains("\"priority\":1"));
            assertTrue("own vote shows", SigPeer.until(() -> shows(chat, "Noodles", R.drawable.ic_check_selected, 100)));

            // the peer votes for the other option, quoting the poll by its id alone (no orgmessage): the stored poll is read
            bed.peer.request("MESSAGE", ChatTestBed.ME, "vote-56@peer", "X-iTelInfo: e2e=0;OCID=vote-56@peer;msgoriginator="
                    + bed.peer.number + ";QCID=poll-56@peer;\r\nContent-Type: text/plain\r\n",
                    "{\"timestamp\":1,\"label\":\"" + bed.peer.number + "\",\"priority\":0,\"content-type\":\"json\",\"message-type\":\"poll-vote\"}");
            assertTrue("the peer's vote shows", SigPeer.until(() -> shows(chat, "Rice", R.drawable.ic_blank_circle_disable, 50)
                    && shows(chat, "Noodles", R.drawable.ic_check_selected, 50)));

            User.tap(option(chat, "Noodles").findViewById(R.id.castVote));
            String unvote = bed.peer.await("MESSAGE", "\"priority\":-1");
            assertNotNull("the peer got the unvote", unvote);
            assertTrue("the vote is taken back", SigPeer.until(() -> shows(chat, "Noodles", R.drawable.ic_blank_circle, 0)
                    && shows(chat, "Rice", R.drawable.ic_blank_circle, 100)));
            assertFalse("no vote shows as a row", String.join(" ", User.texts(chat.messageRecycler)).contains("poll-vote"));
        }
    }

    /** Whether the option row shows this circle and this share of the votes. */
    private static boolean shows(ChatWindowActivity chat, String label, int circle, int percent) {
        View row = option(chat, label);
        if (row == null) return false;
        ImageView vote = row.findViewById(R.id.castVote);
        return shadowOf(vote.getDrawable()).getCreatedFromResId() == circle
                && ((ProgressBar) row.findViewById(R.id.progress)).getProgress() == percent;
    }

    /** The drawn option row of the poll whose text is this label, or null. */
    private static View option(ChatWindowActivity chat, String label) {
        View text = User.find(chat.messageRecycler, label);
        for (View v = text; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.findViewById(R.id.castVote) != null) return v;
        }
        return null;
    }
}
