/*
 * Shows a title-less dialog at given coordinates with every reaction from the shared list, marking
 * those the current user has already given to the host message. onCreate copies each reaction type
 * into an unselected SelectableReaction, sets selected for any code that matches a stored reaction
 * sent by the user's number, and hands the list to a ReactionInputAdapter together with this
 * dialog and the message.
 */
package app.chat.reaction;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.Reaction;

import app.chat.ChatMessage;
import h.c0.e.contacts.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ReactionPickerDialog extends Dialog {

    public ChatMessage host;
    /**
     * Window offsets applied with top-left gravity in onCreate, so x and y count from the top-left
     * edge.
     */
    public int x;
    public int y;

    public ReactionPickerDialog(Context context, int x, int y, ChatMessage host) {
        super(context);
        this.x=x;
        this.y=y;
        this.host=host;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_reaction_common);

        List<ReactionType> reactions = ReactionList.instance.reactions;
        List<SelectableReaction> selectableReactions = new ArrayList<>();
        for (ReactionType reaction2 : reactions) {
            selectableReactions.add(new SelectableReaction(reaction2,false));
        }
        List<Reaction> reactionList = host.reactions;
        if (reactionList != null) {
            for (Reaction reaction : reactionList) {
                if (reaction != null) {
                    // Only the user's own reactions mark rows. For example, if the user gave code
                    // 108, the love row shows as selected, and tapping it again sends -1.
                    if (reaction.sender.equals(UserSession.getUserNumber())) {
                        for (SelectableReaction s : selectableReactions) {
                            if (s.code == reaction.reactionIndex)
                                s.selected = true;
                        }
                    }
                }

            }
        }
        ReactionInputAdapter adapter=new ReactionInputAdapter(selectableReactions,this,host);
        RecyclerView recyclerView=findViewById(R.id.inputList);
        recyclerView.setAdapter(adapter);

        // Get the LayoutParams of the dialog's window
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        // Set the gravity of the window to top and left
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Set the x and y coordinates of the window
        layoutParams.x = x;
        layoutParams.y = y;   }
}
