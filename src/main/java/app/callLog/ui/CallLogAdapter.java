/*
 * Shows call log entries in a RecyclerView: each row is inflated from a data-bound layout, given
 * one CallLogItem from the public callLogs list through setTransaction, and gets a click listener
 * on its status icon. Callers fill callLogs, and the row count is read from it on each call.
 */
package app.callLog.ui;

import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import app.ui.binding.CallLogDetailIndividualKloudTalkBinding;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter extends RecyclerView.Adapter {
    /**
     * Nothing in this class calls a notify method, so whoever changes this list must tell the
     * RecyclerView to refresh.
     */
    public List<CallLogItem> callLogs = new ArrayList<>();

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CallLogViewHolder instances.
        CallLogViewHolder viewHolder = (CallLogViewHolder) holder;
        CallLogItem item = callLogs.get(position);
        viewHolder.binding.setTransaction(item);

        // A null entry is still passed to setTransaction but gets no click listener.
        if (item != null) {
            viewHolder.binding.statusIcon.setOnClickListener(new DeleteClickListener(viewHolder, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getContext();
        // attachToParent is false because the RecyclerView adds the row view itself.
        CallLogDetailIndividualKloudTalkBinding binding = (CallLogDetailIndividualKloudTalkBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.call_log_detail_individual_kloud_talk, parent, false);
        return new CallLogAdapter.CallLogViewHolder(binding);
    }

    public class CallLogViewHolder extends RecyclerView.ViewHolder {
        public CallLogDetailIndividualKloudTalkBinding binding;

        public CallLogViewHolder(CallLogDetailIndividualKloudTalkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
