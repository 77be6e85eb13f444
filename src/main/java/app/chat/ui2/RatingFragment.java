/*
 * Shows a rating bar as the last chat screen. A rating change sends the value as feedback only
 * while the chat session is in the FEEDBACK state. In every state it then closes the chat activity
 * and reports the chat as closed, so a single change ends the screen.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.ui.ReveChatActivity;

import app.resources2.LayoutRes;
import app.resources.ids.ResourceIds;
import app.resources2.StringIds;
import chat.message.TypingMessage;

public class RatingFragment extends Fragment implements View.OnClickListener {

    public RatingBar ratingBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.revechatsdk_fragment_rating_bar, container, false);

        ratingBar = view.findViewById(ResourceIds.ratingBar);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float p1, boolean p2) {
                // The float rating becomes its string form, so four stars is sent as "4.0".
                String value = String.valueOf(p1);

                // Outside FEEDBACK nothing is sent, but the activity still closes below.
                if (ChatSession.INSTANCE.getChatState() == ChatState.FEEDBACK) {

                    TypingMessage feedbackMessage = MessageFactory.INSTANCE.createFeedbackSubmitRequestMessage("letter", value);
                    MessageSender.INSTANCE.send(feedbackMessage);

                    System.out.println("feedback message sent");
                }

                // p2, which tells user changes from programmatic ones, is ignored, so the activity
                // finishes and onChatClosed runs for either kind of change.
                ReveChatActivity.instance.finish();
                AppIconNotification.onChatClosed();
            }
        });

        // The title is set on the chat activity's action bar through its static instance.
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getString(StringIds.revechatsdk_title_feedback_window));
        }

        return view;
    }

    @Override
    public void onClick(View p1) {

    }

}
