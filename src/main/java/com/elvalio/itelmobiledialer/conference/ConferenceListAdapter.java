/*
 * Shows a list of ConferenceData as numbered cards with the meeting room and conference name.
 * Tapping a card's action button opens ConferenceInfoActivity for that item.
 */
package com.elvalio.itelmobiledialer.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import androidx.databinding.DataBindingUtil;

import app.chat.message.util.ChatMessageUtils;
import app.ui.binding.TextButtonCardBinding;

import java.util.ArrayList;

public final class ConferenceListAdapter extends RecyclerView.Adapter<ConferenceListViewHolder> {

    private ArrayList<ConferenceData> list = new ArrayList<>();

    @Override
    public int getItemCount() {
        return list.size();
    }

    public final ArrayList<ConferenceData> getList() {
        return list;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to request
     * a refresh after swapping data.
     */
    public final void setList(ArrayList<ConferenceData> arrayList) {
        list = arrayList;
    }

    @Override
    public void onBindViewHolder(ConferenceListViewHolder holder, int position) {

        // Numbering is one-based: the item at position 0 is titled "1".
        holder.getBinding().titleText.setText(String.valueOf(position+1));
        holder.getBinding().subtitleText.setText(ChatMessageUtils.getResourceString(R.string.meeting_room_colon) + " " + list.get(position).getConferenceRoom());
        holder.getBinding().detailText.setText(list.get(position).getConferenceName());

        // The click handler looks up the item at the position captured at bind time. It passes
        // that item to ConferenceInfoActivity's Companion, which forwards only its ID.
        holder.getBinding().actionButton.setOnClickListener((View.OnClickListener) view -> {
            View view1 = holder.getBinding().getRoot();
            ConferenceInfoActivity.Companion companion = ConferenceInfoActivity.Companion;
            Context context = view1.getContext();
            ConferenceData conferenceData = this.getList().get(position);
            companion.startActivity(context, conferenceData);
        });
    }

    @Override
    public ConferenceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false since RecyclerView adds the row. The cast needs the
        // card layout to generate a TextButtonCardBinding.
        TextButtonCardBinding binding = (TextButtonCardBinding) androidx.databinding.DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.meeting_list_single_view, parent, false);

        ConferenceListViewHolder conferenceListViewHolder = new ConferenceListViewHolder(binding);
        return conferenceListViewHolder;
    }

}
