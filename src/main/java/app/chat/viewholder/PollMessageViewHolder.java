/*
 * Shows a poll message as a title and a list of options with each option's share of the votes.
 * bind parses the content into a JsonEventGroup: its name is the title, its tags are the options,
 * and its events are votes. In each event, priority is the chosen option index and label is the
 * voter's id. Votes are counted per option, and the current user's choice is found among them.
 * Each option is then built as a PollOption holding a whole-number percentage, and the list is
 * sorted and handed to a new adapter.
 */
package app.chat.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import app.chat.ChatMessage;
import app.chat.event.JsonEventGroup;
import app.chat.event.JsonEventItem;
import app.chat.media.AppUtils;
import app.chat.media.ChatZoomHandler;
import app.chat.poll.ui.PollOption;
import app.chat.poll.ui.PollOptionAdapter;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public class PollMessageViewHolder extends MessageViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public TextView            pollTitle;
    public RecyclerView        optionList;

    public PollMessageViewHolder(View itemView) {
        super(itemView);
        pollTitle = itemView.findViewById(R.id.pollTile);
        optionList = itemView.findViewById(R.id.list);
        TextView voteCount = itemView.findViewById(R.id.voteCnt);
        // For example, with ChatZoomHandler.mode 2 the size is 12 + 3 * 2 = 18sp. The size is set
        // only here, so it follows the mode in force when the holder is created.
        pollTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + (3 * ChatZoomHandler.mode));
    }

    @Override
    public void bind(ChatMessage message) {
        super.bind(message);

        try {
            // Content that does not parse (a null result, or a JSONException, which is logged)
            // clears the title and list, so nothing of the poll the recycled holder showed before
            // stays.
            final JsonEventGroup pollEvent = (JsonEventGroup) AppUtils.parseMessage(message.content);
            if (pollEvent == null) {
                pollTitle.setText("");
                optionList.setAdapter(null);
                return;
            }
            pollTitle.setText(pollEvent.name);
            int[] votes = new int[pollEvent.tags.size()];
            for (int i = 0; i < votes.length; i++)
                votes[i] = 0;

            int myChoice = -1;
            for (final JsonEventItem item : pollEvent.events) {
                // -1 marks an event without a chosen option
                if (item.priority == -1) {
                    continue;
                }
                // Indices outside the option list are skipped, so votes is never indexed out of
                // range.
                if (item.priority < 0 || item.priority >= votes.length) {
                    continue;
                }

                votes[item.priority]++;
                // A vote labelled with the current user id marks that option as the user's choice;
                // if several such events appear, the last one wins.
                if(item.label.equals(UserSession.getUserId())) {
                    myChoice = item.priority;
                }
            }

            int totalVotes = 0;
            for (int vote : votes) {
                totalVotes += vote;
            }


            final boolean notSelectedYet = (myChoice == -1);
            final ArrayList options = new ArrayList<>();
            for (int i = 0; i < pollEvent.tags.size(); i ++) {
                final String option = pollEvent.tags.get(i);
                int percencentage = 0;
                // Integer division truncates, so 1 vote of 3 gives 33 and the shares can add up to
                // less than 100. With no votes at all, every option shows 0.
                if(totalVotes != 0) {
                    percencentage = votes[i] * 100 / totalVotes;
                }
                PollOption.PollOptionBuilder pollOptionBuilder = new PollOption.PollOptionBuilder();
                // Options can be voted on only while the user has no vote, and the user's own
                // option is shown as voted and removable.
                pollOptionBuilder.votable = notSelectedYet;
                pollOptionBuilder.voted = (i == myChoice);
                pollOptionBuilder.removable = (i == myChoice);
                pollOptionBuilder.messageId = message.messageId;
                pollOptionBuilder.label = option;
                // optionId keeps the tag index from before sorting.
                pollOptionBuilder.optionId = i;
                // voteCount receives the percentage, not the raw vote count.
                pollOptionBuilder.voteCount = percencentage;
                PollOption pollOption = new PollOption(pollOptionBuilder);
                options.add(pollOption);
            }
            Collections.sort(options, MessageComparator.INSTANCE);
            final PollOptionAdapter optionAdapter = new PollOptionAdapter(options);
            optionList.setAdapter(optionAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            pollTitle.setText("");
            optionList.setAdapter(null);
        }


    }

}
