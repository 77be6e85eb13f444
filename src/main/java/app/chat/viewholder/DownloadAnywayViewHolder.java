/*
 * Message row with a download-anyway button. Each bind replaces the button's click listener with
 * one tied to the newly bound message, so a recycled row never acts on the message it showed
 * before.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.Button;

import com.kloudtalk.app.R;

import app.chat.ChatMessage;

public class DownloadAnywayViewHolder extends MessageViewHolder {
    public Button downloadAnywayButton;

    public DownloadAnywayViewHolder(View v) {
        super(v);

        downloadAnywayButton = v.findViewById(R.id.downloadAnywayBtn);

    }

    @Override
    public void bind(final ChatMessage message) {
        super.bind(message);

        downloadAnywayButton.setOnClickListener(new DownloadAnywayClickListener(this, message));
    }
}
