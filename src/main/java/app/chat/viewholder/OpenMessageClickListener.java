/*
 * Passes the message and the clicked view to a ContactLookupTask run through Executor.ex; the
 * click does nothing else itself.
 */
package app.chat.viewholder;

import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.chat.ChatMessage;

public final class OpenMessageClickListener implements View.OnClickListener {
    public final ChatMessage message;

    @Override
    public final void onClick(View v) {
        Executor.ex(new ContactLookupTask(message, v));
    }

    public OpenMessageClickListener(ChatMessage chatMessage) {
        this.message = chatMessage;
    }
}
