/*
 * RecyclerView holder for a chat list header row. It looks up its day, time, message and
 * swipe-hint text views once at construction, so binding code can set them without repeated
 * findViewById calls.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

public class MessageHeaderHolder extends RecyclerView.ViewHolder {

    public TextView dayText;
    public TextView timeText;
    public TextView messageText;
    public TextView swipeHintText;

    public MessageHeaderHolder(View itemView) {
        super(itemView);

        dayText = (TextView) itemView.findViewById(R.id.tvDay);
        timeText = (TextView) itemView.findViewById(R.id.tvTime);
        messageText = (TextView) itemView.findViewById(R.id.tvMessage);
        swipeHintText = (TextView) itemView.findViewById(R.id.swipeDownToFetchOlderMessages);
    }
}
