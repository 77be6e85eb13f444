/*
 * Holds the views of a call-type chat row. The day, time, call description, content container and
 * older-messages hint are looked up once at construction, so binding code can set them directly
 * without further lookups.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

/**
 * Viewholder for call type chat messages
 */

public class CallViewHolder extends RecyclerView.ViewHolder {
    /**
     * View type value for call rows.
     */
    public static final int ITEM_TYPE = 0;
    public TextView dayText;
    public TextView timeText;
    public TextView descriptionText;
    public View contentHolder;
    /**
     * Hint view asking the user to swipe down for older messages; its visibility is left to
     * whoever binds the row.
     */
    public TextView fetchOlderHint;

    public CallViewHolder(View itemView) {
        super(itemView);
        this.dayText = itemView.findViewById(R.id.tvDay);
        this.timeText = itemView.findViewById(R.id.tvTime);
        this.descriptionText = itemView.findViewById(R.id.tvCallDescription);
        this.contentHolder = itemView.findViewById(R.id.callViewContentHolder);
        this.fetchOlderHint = itemView.findViewById(R.id.swipeDownToFetchOlderMessages);
    }

}
