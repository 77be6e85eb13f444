/*
 * Clickable span for a mention: a tap shows a toast when the name is the current user's, and
 * otherwise passes the name to FileOpener.openFile.
 */
package app.chat.members;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import app.chat.FileOpener;
import h.c0.e.contacts.UserSession;

public class MentionSpan extends ClickableSpan {
    public final Mention mention;

    public MentionSpan(Mention mention) {
        this.mention = mention;
    }

    @Override
    public void onClick(View widget) {
        // equals is called on mention.name, so the name must be non-null.
        if (mention.name.equals(UserSession.getCurrentUserName())) {
            // Handle click on self-mention
            Toast.makeText(widget.getContext(), "You are mentioned in this message", Toast.LENGTH_SHORT).show();
        } else {
            FileOpener.openFile(widget.getContext(), mention.name);
        }
    }
}
