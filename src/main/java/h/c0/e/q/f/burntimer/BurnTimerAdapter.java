/*
 * Lists the burn timer choices from a string array resource as rows of label and checkbox, and
 * only the row at selectedIndex is checked. Each row's position is stored as the label's tag; a
 * tap on label or checkbox goes to RowClickListener, which reads that tag, moves selectedIndex and
 * may pass the choice on through listener.
 */
package h.c0.e.q.f.burntimer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.refactor.library.SmoothCheckBox;

import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;

public class BurnTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Defaults to 0, so the first row is checked until LoadBurnTimerTask or a tap sets it.
     */
    public int selectedIndex;
    public BurnTimerCallback listener;

    /**
     * Read when the adapter is built, so ChatMessageUtils.resources must already be set.
     */
    public String[] timeLabels = ChatMessageUtils.resources.getStringArray(R.array.burn_time_display_data);
    public LayoutInflater inflater;

    public BurnTimerAdapter(Context context) {
        // The context must be an Activity or this cast throws ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        return timeLabels.length;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BurnTimerViewHolder){
            BurnTimerViewHolder viewHolder = (BurnTimerViewHolder) holder;
            viewHolder.label.setText(viewHolder.adapter.timeLabels[position]);
            // RowClickListener reads this tag to know which position was tapped.
            viewHolder.label.setTag(position);
            // Set on every bind, so recycled rows never keep a stale check mark.
            viewHolder.checkBox.setChecked(position == viewHolder.adapter.selectedIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row = inflater.inflate(R.layout.burn_timer_data_row, parent, false);
        return new BurnTimerViewHolder(row);
    }

    public interface BurnTimerCallback {

    }

    public class BurnTimerViewHolder extends RecyclerView.ViewHolder {

        final BurnTimerAdapter adapter;

        public final TextView label;
        public final SmoothCheckBox checkBox;

        public BurnTimerViewHolder(View view) {
            super(view);
            adapter = BurnTimerAdapter.this;

            label = view.findViewById(R.id.burn_timer_text);
            checkBox = view.findViewById(R.id.burn_timer_checkbox);

            View.OnClickListener listener = new RowClickListener(this);
            label.setOnClickListener(listener);
            checkBox.setOnClickListener(listener);
        }
    }
}
