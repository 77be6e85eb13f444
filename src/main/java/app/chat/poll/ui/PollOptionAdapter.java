/*
 * Feeds PollOption rows into a RecyclerView, with one inflated row binding per option. Each bind
 * sets the label, a text size scaled by ChatSessionState.mode, a state icon and the vote count as
 * progress, then attaches a vote or unvote click handler to the icon. The adapter keeps the list
 * it was given and reads it on each call, so changes to that list show once rows are rebound.
 */
package app.chat.poll.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import app.chat.media.ChatSessionState;
import app.ui.binding.ProgressItemBinding;

import java.util.List;

public class PollOptionAdapter extends RecyclerView.Adapter {

    public List<PollOption> options;

    public PollOptionAdapter(List<PollOption> options) {
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates PollOptionViewHolder.
        PollOptionViewHolder pollOptionViewHolder = (PollOptionViewHolder) viewHolder;
        final PollOption option = options.get(position); //Get the option according to the position

        if(option!=null)
        {
            //Then pass the value to the text view
            pollOptionViewHolder.binding.title.setText(option.label);
            // Evaluates as 12 + (3 * mode) - 2 sp, so mode 0 gives 10sp, mode 1 gives 13sp and
            // mode 2 gives 16sp.
            pollOptionViewHolder.binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP,  12 + 3 * ChatSessionState.mode-2);

            // The icon is an open circle while the user can still vote, a check mark once voted
            // (even if the option is still votable), and a dimmed circle otherwise.
            if(option.votable && !option.voted)
            {
                pollOptionViewHolder.binding.image.setVisibility(View.VISIBLE);
                pollOptionViewHolder.binding.image.setImageResource(R.drawable.ic_blank_circle);
            }
            else if(option.voted)
            {
                pollOptionViewHolder.binding.image.setVisibility(View.VISIBLE);
                pollOptionViewHolder.binding.image.setImageResource(R.drawable.ic_check_selected);
            }
            else
            {
                pollOptionViewHolder.binding.image.setVisibility(View.VISIBLE);
                pollOptionViewHolder.binding.image.setImageResource(R.drawable.ic_blank_circle_disable);
            }


            pollOptionViewHolder.binding.progress.setProgress(option.voteCount);




            // Clears any listener left from the row this recycled view last showed, so an option
            // that is neither votable nor removable gets no click action.
            pollOptionViewHolder.binding.image.setOnClickListener(null);
            if(option.votable) {
                pollOptionViewHolder.binding.image.setOnClickListener(new PollVoteListener(PollOptionAdapter.this, option));
            }
            // This runs after the vote branch, so for an option that is both votable and removable
            // the unvote listener replaces the vote listener.
            if(option.removable)
            {
                pollOptionViewHolder.binding.image.setOnClickListener(new PollUnvoteListener(PollOptionAdapter.this, option));
            }

        }
        else
        {
            pollOptionViewHolder.binding.invalidateAll();
        }



    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view itself.
        ProgressItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(
                        viewGroup.getContext()), R.layout.poll_vote_option_single_item_view,
                viewGroup, false);

        return new PollOptionViewHolder(binding);
    }

    //holds the binding of one option row
    public class PollOptionViewHolder extends RecyclerView.ViewHolder {

        public ProgressItemBinding binding;


        public PollOptionViewHolder(ProgressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }


    }
}
