/*
 * Lists the pickable reactions in a RecyclerView inside the picker dialog. Each row puts the
 * reaction's drawable in selectedIcon and shows reactionIcon only while the reaction is selected.
 * Tapping a row runs a ReactionClickListener, which reads this adapter's dialog and message fields
 * to send the reaction and close the dialog.
 */
package app.chat.reaction;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import app.chat.ChatMessage;
import app.ui.binding.ReactionBaseBinding;

import java.util.ArrayList;
import java.util.List;

public class ReactionInputAdapter extends RecyclerView.Adapter {
    public List<SelectableReaction> items = new ArrayList<>();
    public Dialog dialog;
    /**
     * The message being reacted to; the click listener reads its messageId as the target of the
     * send.
     */
    public ChatMessage listener;

    public ReactionInputAdapter(List<SelectableReaction> items, Dialog dialog, ChatMessage listener) {
        this.items = items;
        this.dialog = dialog;
        this.listener = listener;
    }

    public class ReactionInputViewHolder extends RecyclerView.ViewHolder {
        public ReactionBaseBinding binding;

        public ReactionInputViewHolder(ReactionBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReactionInputViewHolder reactionViewHolder = (ReactionInputViewHolder) holder;
        SelectableReaction reaction = items.get(position);
        // A null entry only invalidates the binding and sets no icon, visibility or click
        // listener.
        if (reaction == null) {
            reactionViewHolder.binding.invalidateAll();
        } else {
            if (reaction.selected) {
                reactionViewHolder.binding.reactionIcon.setVisibility(View.VISIBLE);
            } else {
                reactionViewHolder.binding.reactionIcon.setVisibility(View.GONE);
            }
            reactionViewHolder.binding.selectedIcon.setImageResource(reaction.iconRes);
            // A fresh listener is made on each bind, so a recycled row always sends the reaction
            // now at its position.
            reactionViewHolder.binding.getRoot().setOnClickListener(new ReactionClickListener(this, reaction));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView adds the row view itself.
        ReactionBaseBinding binding = (ReactionBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.chat_reaction_input_single_item, parent, false);
        return new ReactionInputAdapter.ReactionInputViewHolder(binding);
    }
}
