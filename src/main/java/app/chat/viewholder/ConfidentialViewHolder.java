/*
 * Message row holder that adds a Space view from its layout to the MessageProgressHolder base. All
 * binding is delegated unchanged to the base class bind.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.Space;

import com.kloudtalk.app.R;

import app.chat.ChatMessage;

public class ConfidentialViewHolder extends MessageProgressHolder {
    public Space confideSpace;

    public ConfidentialViewHolder(View itemView) {
        super(itemView);
        confideSpace = itemView.findViewById(R.id.confideSpace);
    }

    @Override
    public void bind(final ChatMessage message) {
        super.bind(message);
    }
}
