/*
 * Shows a list of CallLog rows in a RecyclerView, filling each row with a date, a direction icon
 * and a formatted duration from one CallLog. The adapter reads the list it was given in place, so
 * getItemCount and binding see later changes to that list. The view only redraws when a notify
 * call reaches the adapter.
 */
package app.contact.details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.ui.binding.CallLogItemBaseBinding;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CallLogAdapter extends RecyclerView.Adapter {

    public List<CallLog> callLogs;

    public CallLogAdapter(List<CallLog> callLogs) {
        this.callLogs = callLogs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        CallLogItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.amber_info_history_single_item, parent, false);

        return new CallLogViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return callLogs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CallLogViewHolder holder = (CallLogViewHolder) viewHolder;
        CallLog log = callLogs.get(position);

        // A null entry keeps its row but only invalidates the binding, so the views keep whatever
        // text and icon they held before.
        if (log == null) {
            holder.binding.invalidateAll();
        } else {
            // A new formatter is made on each bind. The English locale keeps the day name the same
            // on every device, giving a short day name, then day/month/year and a 24-hour time.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
            holder.binding.primaryText.setText(formatter.format(log.date));

            // Types 0 to 3 pick the outgoing, incoming, missed and through icons; any other value
            // leaves the icon as it was.
            switch (log.callLogType) {
                case 0:
                    holder.binding.iconView.setImageResource(R.drawable.ic_calls_outgoing);
                    break;
                case 1:
                    holder.binding.iconView.setImageResource(R.drawable.ic_calls_incoming);
                    break;
                case 2:
                    holder.binding.iconView.setImageResource(R.drawable.ic_calls_missed);
                    break;
                case 3:
                    holder.binding.iconView.setImageResource(R.drawable.ic_calls_through);
                    break;
            }

            holder.binding.secondaryText.setText(AppIconNotification.formatDuration(log.duration));
        }
    }

    /**
     * Inner holder that keeps the row's binding, so onBindViewHolder reaches its views without
     * lookups.
     */
    public class CallLogViewHolder extends RecyclerView.ViewHolder {

        public CallLogItemBaseBinding binding;

        public CallLogViewHolder(CallLogItemBaseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }
}
