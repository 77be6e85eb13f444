/*
 * Displays the reactions a message has received as rows of an icon and a count. The constructor
 * keeps only entries whose count is nonzero, in the order given, so positions and getItemCount
 * refer to this filtered list and not the caller's. Each bound row shows the reaction's drawable
 * and its count as text.
 */
package app.chat.reaction;

import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import app.ui.binding.ReactionBinding;

import java.util.ArrayList;
import java.util.List;

public class ReactionViewAdapter extends RecyclerView.Adapter {
    /**
     * Filled once in the constructor; entries added to the caller's list later are not seen, but
     * count changes on kept objects are.
     */
    public List<ReactionCount> reactions =new ArrayList<>();


    public class ReactionViewHolder extends RecyclerView.ViewHolder {
        public ReactionBinding binding;

        public ReactionViewHolder(ReactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


     public ReactionViewAdapter(List<ReactionCount> items) {
        // Example: counts [3, 0, 1] keep two rows, which show 3 and 1.
        for (ReactionCount reactionCount: items) {
            if(reactionCount.count != 0)
                reactions.add(reactionCount);
        }
    }

    @Override
    public int getItemCount() {
        return reactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReactionViewHolder reactionViewHolder = (ReactionViewHolder) holder;
        ReactionCount reaction = reactions.get(position);
        if (reaction == null) {
            reactionViewHolder.binding.invalidateAll();
        } else {
            // Kept entries start nonzero, so this branch only runs if a count is set to zero after
            // construction.
            if (reaction.count == 0)
                reactionViewHolder.binding.invalidateAll();
            else {
                reactionViewHolder.binding.reactionIcon.setImageResource(reaction.iconRes);
                // Adding "" turns the int into text; passing the int itself would make setText
                // treat it as a string resource id.
                reactionViewHolder.binding.count.setText(reaction.count+"");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReactionBinding binding = (ReactionBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.chat_reaction_view_single_item, parent, false);
        return new ReactionViewHolder(binding);
    }
}
